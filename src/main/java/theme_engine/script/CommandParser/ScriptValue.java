/*
 * Holds one script value tagged with a type code, built either from a type name and value text or
 * directly from a Java value. Text parsing handles float, int, boolean, string, and float or int
 * arrays with an optional size such as "int[4]". Each constructor sets the type and the single
 * field that goes with it.
 */
package theme_engine.script.CommandParser;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * the ScriptValue class holds a script value together with its type
 */
public class ScriptValue {
    //type of value
    public int type;
    //value holder
    public float floatValue;
    public String stringValue;
    public boolean booleanValue;
    public int[] intArray;
    public float[] floatArray;
    public Object objectValue;

    public static final int TYPE_INT_ARRAY = 6;
    public static final int TYPE_FLOAT_ARRAY = 5;
    public static final int TYPE_OBJECT = 3;
    public static final int TYPE_INT = 2;
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_STRING = 4;
    public static final int TYPE_FLOAT = 0;

    public static final String NAME_INT_ARRAY = "int[]";
    public static final String NAME_FLOAT_ARRAY = "float[]";
    public static final String NAME_OBJECT = "object";
    public static final String NAME_INT = "int";
    public static final String NAME_BOOLEAN = "boolean";
    public static final String NAME_STRING = "string";
    public static final String NAME_FLOAT = "float";

    /**
     * creates a ScriptValue based on the type variable and value string value
     *
     * @param typeName   string name of the type (eg. float, boolean, string etc.)
     * @param valueToken the variable's value
     */
    public ScriptValue(String typeName, String valueToken) {
        parseValue(typeName, valueToken);
    }

    private void parseValue(String typeName, String valueToken) {
        // An unrecognised name sets nothing, so type keeps its default 0, the same code as
        // TYPE_FLOAT.
        if (typeName.equals(NAME_FLOAT)) {
            type = TYPE_FLOAT;
            floatValue = Float.valueOf(valueToken);
        } else if (typeName.equals(NAME_BOOLEAN)) {
            type = TYPE_BOOLEAN;
            booleanValue = Boolean.valueOf(valueToken);
        } else if (typeName.equals(NAME_INT)) {
            // Int values are stored in floatValue and told apart from floats only by TYPE_INT.
            type = TYPE_INT;
            floatValue = Float.valueOf(valueToken);
        } else if (typeName.equals(NAME_STRING)) {
            type = TYPE_STRING;
            stringValue = valueToken;
        } else if (typeName.contains("[")) {
            // Reads the size between the brackets: "float[3]" gives "3", and removing it leaves
            // "float[]" for the comparisons below, while "float[]" leaves length 0.
            int start = typeName.indexOf("[");
            int end = typeName.indexOf("]");
            String indexString = "";
            if ((start + 1) != end) {
                indexString = typeName.substring(start + 1, end);
            }
            typeName = typeName.replace(indexString, "");
            int length = 0;
            if (indexString != null && !indexString.equals("")) {
                length = Integer.parseInt(indexString);
            }

            if (typeName.equals(NAME_FLOAT_ARRAY)) {
                type = TYPE_FLOAT_ARRAY;
                if (!TextUtils.isEmpty(valueToken)) {
                    String[] separated = valueToken.split(",");
                    // A declared size wins over the item count: "float[3]" with "1,2" gives {1, 2,
                    // 0}, and items beyond the size are dropped by the min bound in the loop.
                    floatArray = new float[length > 0 ? length : separated.length];
                    for (int i = 0; i < Math.min(separated.length, floatArray.length); i++) {
                        floatArray[i] = Float.valueOf(separated[i]);
                    }
                } else {
                    // With no value text the array is zero-filled at the declared size, or empty
                    // when no size is given.
                    floatArray = new float[length];
                }
            } else if (typeName.equals(NAME_INT_ARRAY)) {
                type = TYPE_INT_ARRAY;
                if (!TextUtils.isEmpty(valueToken)) {
                    String[] separated = valueToken.split(",");
                    intArray = new int[length > 0 ? length : separated.length];
                    for (int i = 0; i < Math.min(separated.length, intArray.length); i++) {
                        // Hex items are rewritten as "#" color strings for Color.parseColor, so
                        // "0xFF0000" becomes "#FF0000", an opaque color int; other items must be
                        // plain decimal integers.
                        if (separated[i].startsWith("0x")) {
                            String colorAlt = separated[i];
                            colorAlt = colorAlt.replace("0x", "#");
                            intArray[i] = Color.parseColor(colorAlt);
                        } else {
                            intArray[i] = Integer.valueOf(separated[i]);
                        }
                    }
                } else {
                    intArray = new int[length];
                }
            }
        }
    }

    public ScriptValue(float floatValue) {
        type = TYPE_FLOAT;
        this.floatValue = floatValue;
    }

    public ScriptValue(int floatValue) {
        type = TYPE_INT;
        this.floatValue = floatValue;
    }

    public ScriptValue(boolean value) {
        type = TYPE_BOOLEAN;
        booleanValue = value;
    }

    public ScriptValue(String value) {
        type = TYPE_STRING;
        stringValue = value;
    }

    public ScriptValue(int[] value) {
        type = TYPE_INT_ARRAY;
        intArray = value;
    }

    public ScriptValue(float[] value) {
        type = TYPE_FLOAT_ARRAY;
        floatArray = value;
    }

    /**
     * The caller chooses the type code; only objectValue is set.
     */
    public ScriptValue(int type, Object value) {
        this.type = type;
        objectValue = value;
    }

}
