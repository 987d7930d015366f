// Stand-in for the Kotlin runtime's int progression base class under its obfuscated name kotlin.b.a:
// first value a(), last value b(), and e() telling whether it is empty.
package kotlin.b;

public class a {
    private final int first;
    private final int last;
    private final int step;

    public a(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public final int a() {
        return first;
    }

    public final int b() {
        return last;
    }

    public boolean e() {
        return step > 0 ? first > last : first < last;
    }
}
