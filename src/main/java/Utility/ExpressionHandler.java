/*
 * Parses the expression text into a tree of Node objects on the first Calculate or
 * getExpressionType call, by tokenizing the text and running one recursive-descent level per
 * LEVELS row above the unary operands. Later calls reuse that tree; the tree and the parse cursor
 * are transient, so a deserialized handler rebuilds the tree from the kept text. value walks the
 * tree against a VariablesDictionary and reads names, elements and sizes through it. type walks
 * the same tree to predict a type code without reading any values. Syntax errors and wrong operand
 * kinds surface as ExpressionException.
 */
package Utility;

import java.io.Serializable;
import java.util.Vector;

/**
 * An expression of a screen script, calculated against a VariablesDictionary.
 * Operands: integers, "strings", true, false, names (read with getVariable; a name may hold dots,
 * e.g. a.b.TITLE or predef.ERROR), array elements name[index] and SIZE(array). Operators, from
 * the weakest: ||, &&, == !=, < <= > >=, + -, * / %, unary ! and -, and parentheses. + joins
 * strings when either side is a string.
 */
public class ExpressionHandler implements Serializable {
    private String expression;
    private transient Node tree;   // the parsed expression, made on first use

    public ExpressionHandler(String expression) {
        this.expression = expression;
    }

    /** The value of the expression */
    public Object Calculate(VariablesDictionary dictionary)
            throws ExpressionException, VariableNotDefinedException, VariableHasNoValueException {
        return value(getTree(), dictionary);
    }

    /**
     * The value of the expression; with resolve false, what cannot be calculated yet is left as
     * an ExpressionHandler.
     */
    public Object Calculate(VariablesDictionary dictionary, boolean resolve)
            throws ExpressionException, VariableNotDefinedException, VariableHasNoValueException {
        // With resolve true, a missing value propagates as VariableHasNoValueException; otherwise
        // the handler itself comes back so the caller can calculate it again later, while all
        // other exceptions still propagate.
        if (resolve)
            return Calculate(dictionary);
        try {
            return Calculate(dictionary);
        } catch (VariableHasNoValueException e) {
            return this;   // calculated when the variables have their values
        }
    }

    /** The type of the value: 1 String, 2 BitSet, 3 Boolean, 4 any, 5 Integer, 7 RSet */
    public int getExpressionType(VariablesDictionary dictionary)
            throws ExpressionException, VariableNotDefinedException {
        // Reads only declared types through getVariableType, never values, so it works before the
        // variables have been given values.
        return type(getTree(), dictionary);
    }

    /** The tokens of the expression */
    public Vector toVector() {
        // Tokenizes the text afresh on each call, separately from the parsed tree, so each call
        // returns a new Vector.
        return tokenize(expression);
    }

    /** The text of the expression */
    public String toString() {
        return expression;
    }

    //--------------------------------------------------------------------------------- parsing

    /** A node of the parsed expression */
    private static class Node {
        /**
         * NUMBER, STRING and BOOLEAN keep the literal in text; NAME keeps the variable name;
         * ELEMENT and SIZE keep their index or argument expression in left; UNARY uses only left;
         * BINARY keeps the operator in text and both operands.
         */
        static final int NUMBER = 1, STRING = 2, BOOLEAN = 3, NAME = 4, ELEMENT = 5, SIZE = 6,
                UNARY = 7, BINARY = 8;
        int kind;
        String text;   // literal, name or operator
        Node left, right;

        Node(int kind, String text, Node left, Node right) {
            this.kind = kind;
            this.text = text;
            this.left = left;
            this.right = right;
        }
    }

    /**
     * Rows run from weakest (index 0) to strongest, and parseLevel(i) handles row i, so 1 + 2 * 3
     * parses as + with * as its right child.
     */
    private static final String[][] LEVELS = {
        {"||"}, {"&&"}, {"==", "!="}, {"<", "<=", ">", ">="}, {"+", "-"}, {"*", "/", "%"}
    };

    /**
     * Parse cursor: next indexes the first unread token; getTree is synchronized, so only one
     * parse uses these at a time.
     */
    private transient Vector tokens;   // used while parsing
    private transient int next;

    private synchronized Node getTree() throws ExpressionException {
        if (tree == null) {
            tokens = tokenize(expression);
            next = 0;
            // An all-blank text tokenizes to nothing and is rejected here rather than later in
            // take.
            if (tokens.size() == 0)
                throw new ExpressionException("empty expression");
            Node n = parseLevel(0);
            // The parse stops at the first token it cannot use, so leftovers such as the second )
            // in (1)) are a syntax error.
            if (next < tokens.size())
                throw new ExpressionException("unexpected " + tokens.elementAt(next) + " in " + expression);
            tree = n;
            tokens = null;
        }
        return tree;
    }

    private Node parseLevel(int level) throws ExpressionException {
        if (level == LEVELS.length)
            return parseUnary();
        Node n = parseLevel(level + 1);
        // The loop makes each row left-associative: 8 - 3 - 2 builds (8 - 3) - 2, which gives 3.
        for (String op = operator(LEVELS[level]); op != null; op = operator(LEVELS[level])) {
            // Consumes the operator token that operator() only peeked at.
            next++;
            n = new Node(Node.BINARY, op, n, parseLevel(level + 1));
        }
        return n;
    }

    /** The next token when it is one of ops */
    private String operator(String[] ops) {
        if (next >= tokens.size())
            return null;
        String t = (String)tokens.elementAt(next);
        for (int i = 0; i < ops.length; i++) {
            if (ops[i].equals(t))
                return t;
        }
        return null;
    }

    private Node parseUnary() throws ExpressionException {
        String t = take();
        // Unary operators recurse straight into parseUnary, so they bind tighter than any binary
        // operator and can stack: - - 5 is 5.
        if (t.equals("!") || t.equals("-"))
            return new Node(Node.UNARY, t, parseUnary(), null);
        if (t.equals("(")) {
            Node n = parseLevel(0);
            expect(")");
            return n;
        }
        // tokenize always ends a string token with a quote, so dropping the first and last
        // characters yields the contents, even for an unterminated string.
        if (t.startsWith("\""))
            return new Node(Node.STRING, t.substring(1, t.length() - 1), null, null);
        // Tested before isName because digits are also name characters; a token such as 12a is
        // therefore a name, not a number.
        if (isNumber(t))
            return new Node(Node.NUMBER, t, null, null);
        // Only a token starting with a letter, digit, _, . or # passes here; an operator in
        // operand position, such as ) or *, is an error.
        if (!isName(t))
            throw new ExpressionException("unexpected " + t + " in " + expression);
        // true and false match in any case and are stored in lowercase for Boolean.valueOf.
        if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false"))
            return new Node(Node.BOOLEAN, t.toLowerCase(), null, null);
        // SIZE is the size function only when ( follows it, and the match is case-sensitive;
        // otherwise it is an ordinary name.
        if (t.equals("SIZE") && peek("(")) {
            next++;
            Node n = parseLevel(0);
            expect(")");
            return new Node(Node.SIZE, t, n, null);
        }
        // A name directly followed by [ is an array element, and its index is a full expression up
        // to the matching ].
        if (peek("[")) {
            next++;
            Node n = parseLevel(0);
            expect("]");
            return new Node(Node.ELEMENT, t, n, null);
        }
        return new Node(Node.NAME, t, null, null);
    }

    private String take() throws ExpressionException {
        // Running out of tokens while an operand or a closing bracket is still needed ends here,
        // as with 1 +.
        if (next >= tokens.size())
            throw new ExpressionException("incomplete expression " + expression);
        return (String)tokens.elementAt(next++);
    }

    private boolean peek(String t) {
        return next < tokens.size() && tokens.elementAt(next).equals(t);
    }

    private void expect(String t) throws ExpressionException {
        if (!take().equals(t))
            throw new ExpressionException("missing " + t + " in " + expression);
    }

    private static boolean isNumber(String t) {
        for (int i = 0; i < t.length(); i++) {
            if (!Character.isDigit(t.charAt(i)))
                return false;
        }
        return t.length() > 0;
    }

    private static boolean isName(String t) {
        // Only the first character is tested, because tokenize makes a token that starts with a
        // name character entirely of name characters.
        return isNameChar(t.charAt(0));
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '#';
    }

    private static boolean isTwoCharOperator(String t) {
        return t.equals("==") || t.equals("!=") || t.equals("<=") || t.equals(">=") || t.equals("&&")
            || t.equals("||");
    }

    /** Splits text into numbers, names, "strings" (with their quotes) and operators */
    private static Vector tokenize(String text) {
        Vector v = new Vector();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int start = i;
            // Whitespace only separates tokens and is dropped.
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '"') {
                // A string runs to the next quote, or to the end of the text when there is none;
                // there is no escape, so a string cannot contain a quote.
                i = text.indexOf('"', i + 1);
                i = i == -1 ? text.length() : i + 1;
                String s = text.substring(start, i);
                v.addElement(s.length() > 1 && s.endsWith("\"") ? s : s + "\"");
                continue;
            }
            // A maximal run of name characters forms one token, so a.b.TITLE stays one name and 10
            // stays one number.
            if (isNameChar(c)) {
                while (i < text.length() && isNameChar(text.charAt(i)))
                    i++;
            } else if (i + 1 < text.length() && isTwoCharOperator(text.substring(i, i + 2))) {
                // Two-character operators are taken whole before the one-character fallback, so <=
                // is not split into < and =.
                i += 2;
            } else {
                // Any other character, including a lone = or &, becomes a one-character token that
                // the parser then rejects.
                i++;
            }
            v.addElement(text.substring(start, i));
        }
        return v;
    }

    //------------------------------------------------------------------------------ calculating

    private Object value(Node n, VariablesDictionary d)
            throws ExpressionException, VariableNotDefinedException, VariableHasNoValueException {
        switch (n.kind) {
        case Node.NUMBER:
            try {
                // Literals above Integer.MAX_VALUE, such as 2147483648, fail here and become an
                // ExpressionException.
                return Integer.valueOf(n.text);
            } catch (NumberFormatException e) {
                throw new ExpressionException("number too big " + n.text);
            }
        case Node.STRING:
            return n.text;
        case Node.BOOLEAN:
            return Boolean.valueOf(n.text);
        case Node.NAME:
            return d.getVariable(n.text);
        case Node.ELEMENT:
            // The array variable is fetched by name, and that value is passed with the calculated
            // index to the two-argument getVariable.
            return d.getVariable(d.getVariable(n.text), integer(value(n.left, d)));
        case Node.SIZE:
            return Integer.valueOf(d.getSize(value(n.left, d)));
        case Node.UNARY:
            if (n.text.equals("!"))
                return Boolean.valueOf(!bool(value(n.left, d)));
            // Unary minus needs an Integer operand.
            return Integer.valueOf(-integer(value(n.left, d)));
        }
        String op = n.text;
        Object l = value(n.left, d);
        // && and || calculate the right side only when it is needed, so in false && x the variable
        // x is never read.
        if (op.equals("&&"))
            return Boolean.valueOf(bool(l) && bool(value(n.right, d)));
        if (op.equals("||"))
            return Boolean.valueOf(bool(l) || bool(value(n.right, d)));
        Object r = value(n.right, d);
        // equals is used, so operands of different classes are unequal: 1 == "1" is false.
        if (op.equals("=="))
            return Boolean.valueOf(l.equals(r));
        if (op.equals("!="))
            return Boolean.valueOf(!l.equals(r));
        // When either side is a String, + concatenates: "a" + 1 gives a1.
        if (op.equals("+") && (l instanceof String || r instanceof String))
            return l.toString() + r.toString();
        // Among the operators the parser produces, searching <<=>>= matches only <, <=, > and >=.
        if (op.length() <= 2 && "<<=>>=".indexOf(op) != -1) {
            int c;
            // Two Strings compare lexically, so "ab" < "b" is true; any other pair must be two
            // Integers.
            if (l instanceof String && r instanceof String)
                c = ((String)l).compareTo((String)r);
            else
                c = integer(l) - integer(r);
            if (op.equals("<"))
                return Boolean.valueOf(c < 0);
            if (op.equals("<="))
                return Boolean.valueOf(c <= 0);
            if (op.equals(">"))
                return Boolean.valueOf(c > 0);
            return Boolean.valueOf(c >= 0);
        }
        // What remains is arithmetic on two Integers.
        int a = integer(l), b = integer(r);
        if (op.equals("+"))
            return Integer.valueOf(a + b);
        if (op.equals("-"))
            return Integer.valueOf(a - b);
        if (op.equals("*"))
            return Integer.valueOf(a * b);
        // Only / and % reach this point, since +, - and * have already returned.
        if (b == 0)
            throw new ExpressionException("division by zero in " + expression);
        if (op.equals("/"))
            return Integer.valueOf(a / b);
        // The remainder takes the sign of the left operand, as in Java: -7 % 3 is -1.
        return Integer.valueOf(a % b);
    }

    private int integer(Object o) throws ExpressionException {
        if (!(o instanceof Integer))
            throw new ExpressionException(o + " is not an integer in " + expression);
        return ((Integer)o).intValue();
    }

    /** A Boolean, or an Integer as the scripts' booleans held as numbers (above 0 is true) */
    private boolean bool(Object o) throws ExpressionException {
        // An Integer is true only when positive, so !0 and !-1 are both true.
        if (o instanceof Integer)
            return ((Integer)o).intValue() > 0;
        if (!(o instanceof Boolean))
            throw new ExpressionException(o + " is not a boolean in " + expression);
        return ((Boolean)o).booleanValue();
    }

    private int type(Node n, VariablesDictionary d) throws ExpressionException, VariableNotDefinedException {
        switch (n.kind) {
        case Node.NUMBER:
        // SIZE always yields an Integer, so it gets code 5, like a literal number.
        case Node.SIZE:
            return 5;
        case Node.STRING:
            return 1;
        case Node.BOOLEAN:
            return 3;
        case Node.NAME:
            return d.getVariableType(n.text);
        case Node.ELEMENT:
            // Only checks that the array name is defined; an element is typed 4, any.
            d.getVariableType(n.text);
            return 4;
        case Node.UNARY:
            // ! is always 3; unary - keeps its operand's type when that is 5 or 4 and fails
            // otherwise.
            return n.text.equals("!") ? 3 : number(type(n.left, d));
        }
        int l = type(n.left, d), r = type(n.right, d);
        String op = n.text;
        // A + with a String side is typed 1; comparisons, equality, && and || are typed 3 without
        // checking their operands.
        if (op.equals("+") && (l == 1 || r == 1))
            return 1;
        if ("+-*/%".indexOf(op) == -1)
            return 3;
        // Arithmetic is typed 5 only when both sides are 5, as in 2 * SIZE(a); mixing in 4 gives
        // 4, and any other type is an error.
        return number(l) == 5 && number(r) == 5 ? 5 : 4;
    }

    /** t when it may be an integer (5, or 4 for any) */
    private int number(int t) throws ExpressionException {
        if (t != 5 && t != 4)
            throw new ExpressionException("not a number in " + expression);
        return t;
    }
}
