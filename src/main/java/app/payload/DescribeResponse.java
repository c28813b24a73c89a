/*
 * An immutable describe reply holding headers, a description and a kind; the constructor ignores
 * its last argument.
 */
package app.payload;

public final class DescribeResponse {
    public final Object headers, description;
    // 16 = DESCRIBE reply
    public final int kind;

    public DescribeResponse(Object headers, Object description, int kind, boolean unused) {
        this.headers = headers;
        this.description = description;
        this.kind = kind;
    }
}
