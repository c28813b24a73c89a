package holders;

public class MultiHolder {
    public final int kind;
    public Object value;

    public MultiHolder(int kind) {
        this.kind = kind;
    }
}
