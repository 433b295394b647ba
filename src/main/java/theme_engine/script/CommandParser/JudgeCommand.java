/*
 * Base for commands that test a condition. parseExpression splits text such as "a>=5" into left
 * operand "a", operator ">=" and right operand "5"; the operator is the first run of >, <, = and !
 * characters.
 */
package theme_engine.script.CommandParser;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class JudgeCommand extends Command {
    public static final Set operators = new HashSet();

    static {
        operators.add(Character.valueOf('>'));
        operators.add(Character.valueOf('<'));
        operators.add(Character.valueOf('='));
        operators.add(Character.valueOf('!'));
    }

    public String expression;
    public String operator;
    public String leftOperand;
    public String rightOperand;

    protected JudgeCommand(int type) {
        super(type);
    }

    /**
     * Once an operator run ends, the rest of the string goes to the right operand unchanged, so
     * "a>b<c" gives operator ">" and right operand "b<c". Text without operator characters sets
     * only expression and leaves operator null, so the interpreter reads it as a boolean variable
     * name. Empty or null text leaves the command untouched.
     */
    protected static void parseExpression(JudgeCommand op, String arg) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        StringBuffer left = new StringBuffer();
        StringBuffer right = new StringBuffer();
        StringBuffer operator = new StringBuffer();
        char[] chars = arg.toCharArray();
        boolean rightSide = false;
        for (int i = 0; i < chars.length; i++) {
            if (operators.contains(Character.valueOf(chars[i]))) {
                rightSide = true;
                operator.append(chars[i]);
            } else if (rightSide) {
                right.append(arg.substring(i));
                break;
            } else {
                left.append(chars[i]);
            }
        }
        op.expression = arg;
        if (rightSide) {
            op.operator = operator.toString();
            op.leftOperand = left.toString();
            op.rightOperand = right.toString();
        }
    }
}
