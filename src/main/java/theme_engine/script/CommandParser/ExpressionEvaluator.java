/*
 * Evaluates arithmetic expressions with +, -, *, / and parentheses to a float. evaluate splits the
 * text into tokens and reorders them into postfix with a shunting-yard pass. It caches that
 * postfix list under the expression text in a static map, then runs the list on a stack. Operand
 * tokens wrapped in square brackets become numbers through the NumberResolver passed to evaluate,
 * other names go to the optional ValueProvider, and anything left is parsed as a number.
 */
package theme_engine.script.CommandParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Parse a simple mathematical expression with parentheses and variables
 */
public final class ExpressionEvaluator {

    /**
     * Shared by every instance and keyed only by the expression text, so it holds parsed postfix
     * tokens but no resolved values; variables are looked up again on each evaluation.
     */
    private static Map EXPRESSION_CACHE = new HashMap();

    /**
     * Each of these characters always forms its own token and also ends any pending operand.
     */
    private static final ArrayList OPERATORS = new ArrayList(Arrays.asList("+", "-", "*", "/", "(", ")"));
    /**
     * Only the closing bracket at odd index 1 is acted on; the opening bracket stays inside the
     * operand text.
     */
    private static final ArrayList BRACKETS = new ArrayList(Arrays.asList("[", "]"));

    private NumberResolver resolver;
    private ValueProvider valueProvider;

    /**
     * Create a ExpressionEvaluator.
     */
    public ExpressionEvaluator() {
    }

    /**
     * Create a ExpressionEvaluator with a ValueProvider to resolve variables
     * @param provider the value provider
     */
    public ExpressionEvaluator(ValueProvider provider) {
        valueProvider = provider;
    }

    /**
     * Tokenize the expression
     *
     * @param expression the expression
     * @return ArrayList of tokens
     */
    private static ArrayList tokenize(String expression) {

        char[] chars = expression.toCharArray();

        String[] tokens = new String[chars.length];
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            tokens[i] = String.valueOf(chars[i]);
        }

        ArrayList ret = new ArrayList();

        int len2 = tokens.length;
        String group = "";
        for (int i = 0; i < len2; i++) {

            // Example: "a+[w]*2" gives "a", "+", "[w]", "*", "2", with the bracketed name kept as
            // one operand.
            if (OPERATORS.contains(tokens[i])) {

                if (group != "") {
                    ret.add(group);
                }
                ret.add(tokens[i]);
                group = "";
            } else if (BRACKETS.contains(tokens[i]) && BRACKETS.indexOf(tokens[i]) % 2 == 1) {
                // A closing bracket finishes the operand with both brackets included, so
                // resolveToken can spot it by its leading '['.
                ret.add(group + tokens[i]);
                group = "";
            } else {
                group += tokens[i];
                // The last operand has no operator after it, so it is flushed when the final
                // character is reached.
                if (i == tokens.length - 1) {
                    ret.add(group);
                }
            }
        }

        return ret;

    }

    /**
     * Convert the expression from infix to postfix (shunting-yard)
     *
     * @param tokens ArrayList of tokens
     * @return ArrayList of tokens in postfix order
     */
    private static ArrayList toPostfix(ArrayList tokens) {

        StateStack stack = new StateStack();
        ArrayList postFix = new ArrayList();

        int len = tokens.size();
        for (int i = 0; i < len; i++) {

            String token = (String) tokens.get(i);

            if (!OPERATORS.contains(token)) {
                postFix.add(token);
            } else if (token.equals("(") || stack.isEmpty()) {
                // An opening parenthesis, or an empty stack with nothing to compare against, is
                // simply pushed.
                stack.push(token);
            } else if (token.equals(")")) { // pop all to output list until '('
                while (!((String) stack.peek()).equals("(")) {
                    postFix.add(stack.pop());
                }
                stack.pop();
            } else { // operator like '+'

                // Pops while the top binds at least as tightly, keeping equal operators
                // left-associative; a '(' on top makes hasHigherPrecedence false and stops the
                // loop.
                while (hasHigherPrecedence((String) stack.peek(), token)) {
                    postFix.add(stack.pop());
                    if (stack.isEmpty()) {
                        break;
                    }
                }
                stack.push(token);
            }
        }
        while (!stack.isEmpty()) {
            postFix.add(stack.pop());
        }

        return postFix;

    }

    /**
     * True when current should leave the stack before test: * or / before anything, + or - only
     * before + or -. For current "+" and test "*" it is false, so 1+2*3 yields 1 2 3 * +.
     */
    private static boolean hasHigherPrecedence(String current, String test) {
        return ( (current.equals("*") || current.equals("/")) && (!(test.equals("*") || test.equals("/"))) )
                || ((current.equals("+") || current.equals("-")) && (!(test.equals("*") || test.equals("/"))))
                || ((current.equals("*") || current.equals("/")) && (test.equals("*") || test.equals("/")))
                || ((current.equals("+") || current.equals("-")) && (test.equals("+") || test.equals("-")));
    }

    /**
     * Evaluate the token from the expression
     *
     * @param tokens ArrayList of tokens
     * @return the result of the evaluation
     */
    private float evaluateTokens(ArrayList tokens) {

        StateStack stack = new StateStack();
        int len = tokens.size();
        for (int i = 0; i < len; i++) {

            String token = (String) tokens.get(i);
            if (!OPERATORS.contains(token)) {
                // Operands are pushed as decimal strings, and a provider value is read from
                // floatValue whatever its type.
                token = resolveToken(token);
                ScriptValue value = lookup(token);
                stack.push(String.valueOf(value != null ? value.floatValue : Double.valueOf(token)));

            } else {

                // The right operand is on top, so y is popped first; for "8 2 -" x is 8, y is 2
                // and the result is 6.0.
                String y = (String) stack.pop();
                String x = (String) stack.pop();

                y = resolveToken(y);
                x = resolveToken(x);

                ScriptValue v1 = lookup(y);
                ScriptValue v2 = lookup(x);
                float yDecimal = (v1 != null) ? v1.floatValue : Float.valueOf(y);
                float xDecimal = (v2 != null) ? v2.floatValue : Float.valueOf(x);

                double ans = token.equals("+") ? xDecimal + yDecimal
                        : token.equals("-") ? xDecimal - yDecimal
                        : token.equals("*") ? xDecimal * yDecimal
                        : token.equals("/") ? xDecimal / yDecimal
                        : 0.0;
                stack.push(String.valueOf(ans));
            }
        }

        // The one string left on the stack is the result, parsed back to float.
        return Float.valueOf((String) stack.pop());
    }

    /**
     * Without a ValueProvider no name is a variable.
     */
    private ScriptValue lookup(String token) {
        return (valueProvider != null) ? valueProvider.lookup(token) : null;
    }

    private String resolveToken(String token) {
        // Bracketed names go to the resolver, and its float comes back as text, so 2.5 becomes
        // "2.5".
        if (token.charAt(0) == '[') {
            return resolver.resolve(token) + "";
        }
        return token;
    }

    /**
     * Evaluate the expression
     *
     * @param expression  the expression
     * @param resolver    the resolver for the expression
     * @return the evaluated expression
     */
    public float evaluate(String expression, NumberResolver resolver) {

        // Must be set before evaluateTokens runs, since resolveToken reads this field.
        this.resolver = resolver;

        ArrayList tokens = (ArrayList) EXPRESSION_CACHE.get(expression);

        if (tokens == null) {
            tokens = tokenize(expression);
            tokens = toPostfix(tokens);
            EXPRESSION_CACHE.put(expression, tokens);
        }

        return evaluateTokens(tokens);
    }
}
