/*
 * Pretty-prints a compact JSON string in a single character scan. A newline plus two spaces per
 * nesting level follows each comma and opening bracket, and precedes each closing bracket. Quoted
 * strings are copied unchanged, including any commas or brackets inside them. Whitespace already
 * in the input is kept, and on any exception, including null input, the original argument is
 * returned.
 */
package com.tencent.easyearn.poi.common.network;

public class JsonFormat {
    private static String indent(int indentCount) {
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < indentCount; i++) {
            indent.append("  ");
        }
        return indent.toString();
    }

    public static String format(String jsonStr) {
        try {
            char[] temp = jsonStr.toCharArray();
            StringBuilder builder = new StringBuilder();
            int bracketCount = 0;
            int currentIndex = 0;
            while (currentIndex < temp.length) {
                if (temp[currentIndex] == '"') {
                    builder.append(temp[currentIndex]);
                    currentIndex++;
                    while (currentIndex < temp.length) {
                        // A quote closes the string only when preceded by an even number of
                        // backslashes. For example, after one backslash the quote stays inside the
                        // string, while after two it ends it.
                        if (temp[currentIndex] == '"' && isQuoteEscaped(temp, currentIndex - 1)) {
                            builder.append(temp[currentIndex]);
                            currentIndex++;
                            break;
                        }
                        builder.append(temp[currentIndex]);
                        currentIndex++;
                    }
                } else if (temp[currentIndex] == ',') {
                    builder.append(',').append('\n').append(indent(bracketCount));
                    currentIndex++;
                } else if (temp[currentIndex] == '{' || temp[currentIndex] == '[') {
                    bracketCount++;
                    builder.append(temp[currentIndex]).append('\n').append(indent(bracketCount));
                    currentIndex++;
                } else if (temp[currentIndex] == '}' || temp[currentIndex] == ']') {
                    // Unbalanced closers can drive bracketCount below zero; indent() then returns
                    // an empty string because its loop does not run.
                    bracketCount--;
                    builder.append('\n').append(indent(bracketCount)).append(temp[currentIndex]);
                    currentIndex++;
                } else {
                    builder.append(temp[currentIndex]);
                    currentIndex++;
                }
            }
            jsonStr = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Returns true when the number of backslashes directly before the quote is even,
     * i.e. the quote ends the string.
     */
    private static boolean isQuoteEscaped(char[] chars, int pos) {
        boolean result;
        int count = 0;
        // Walks left from the character before the quote and stops at the first non-backslash or
        // at the start of the array.
        while (pos > -1) {
            if (chars[pos] == '\\') {
                count++;
                pos--;
            } else {
                break;
            }
        }

        if (count % 2 == 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
