/*
 * Rewrites named command references in bracket form, such as [speed], into positional ones such as
 * [3], so the interpreter can find commands by index. resolveIndexes first numbers every command
 * and maps each non-empty name to its command. It then tokenizes the expression of each type 2
 * command and every argument of type 3 and type 5 commands, and replaces each bracketed token with
 * the index of the command it names.
 */
package theme_engine.script.CommandParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandPreprocessor {
    private static final ArrayList operatorTokens = new ArrayList(Arrays.asList(new String[]{"+", "-", "*", "/", "(", ")"}));
    private static final ArrayList bracketTokens = new ArrayList(Arrays.asList(new String[]{"[", "]"}));

    /**
     * Splits text on + - * / ( ) and after each closing bracket, and each operator character
     * becomes a token of its own. For "[speed]*2" it yields "[speed]", "*", "2".
     */
    private static ArrayList tokenize(String input) {
        char[] inputChars = input.toCharArray();
        String[] inputTokens = new String[inputChars.length];
        for (int i = 0; i < inputChars.length; ++i) {
            inputTokens[i] = String.valueOf(inputChars[i]);
        }
        ArrayList tokens = new ArrayList();
        String buffer = "";
        for (int i = 0; i < inputTokens.length; ++i) {
            if (operatorTokens.contains(inputTokens[i])) {
                if (buffer != "")
                    tokens.add(buffer);
                tokens.add(inputTokens[i]);
                buffer = "";
            } else if (bracketTokens.contains(inputTokens[i]) &&
                    (bracketTokens.indexOf(inputTokens[i]) % 2 == 1)) {
                tokens.add(buffer + inputTokens[i]);
                buffer = "";
            } else {
                buffer = buffer + inputTokens[i];
                // Flushes trailing text that no operator or closing bracket has ended.
                if (i == inputTokens.length - 1)
                    tokens.add(buffer);
            }
        }
        return tokens;
    }

    public static void resolveIndexes(List commands) {
        Map<String, Command> nameToCommandMap = new HashMap();
        // assign index value to each command
        for (int i = 0; i < commands.size(); i++) {
            Command element = (Command) commands.get(i);
            // The index equals the command's list position; findCommand relies on this to turn [n]
            // back into a command.
            element.index = i;
            if (element.name != null && !element.name.isEmpty())
                nameToCommandMap.put(element.name, element);
        }
        // replace command name with index
        for (int i = 0; i < commands.size(); i++) {
            Command cmdBase = (Command) commands.get(i);
            if (cmdBase.type == 2) {
                ExpCommand op = (ExpCommand) cmdBase;
                ArrayList tokens = tokenize(op.expression);
                for (int k = 0; k < tokens.size(); k++) {
                    String str = (String) tokens.get(k);
                    // Any token that starts with [ is a reference, and the text between the
                    // brackets must name a command in this list.
                    if (bracketTokens.contains(str.substring(0, 1))) {
                        Command command = nameToCommandMap.get(str.substring(1, str.length() - 1));
                        String val = String.format(Locale.ENGLISH, "[%d]", command.index);
                        // replace rewrites every occurrence of the token, so repeated references
                        // to the same name are all updated at the first match.
                        op.expression = op.expression.replace(str, val);
                    }
                }
            } else if (cmdBase.type == 5 || cmdBase.type == 3) {
                ArgsCommand op = (ArgsCommand) cmdBase;
                String[] args = op.args;
                if (args != null && args.length > 0) {
                    for (int j = 0; j < args.length; j++) {
                        String arg = args[j];
                        ArrayList tokens = tokenize(arg);
                        for (int k = 0; k < tokens.size(); k++) {
                            String str = (String) tokens.get(k);
                            if (bracketTokens.contains(str.substring(0, 1))) {
                                Command command = nameToCommandMap.get(str.substring(1, str.length() - 1));
                                String val = String.format(Locale.ENGLISH, "[%d]", command.index);
                                arg = arg.replace(str, val);
                            }
                        }
                        args[j] = arg;
                    }
                }
            }
        }
        nameToCommandMap.clear();
    }
}
