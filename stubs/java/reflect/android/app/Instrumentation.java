// Stand-in for the outside reflection mirror of android.app.Instrumentation (see reflect.Ref).
package reflect.android.app;

import reflect.Ref;

public class Instrumentation {
    public static final Ref.Method callApplicationOnCreate = new Ref.Method(android.app.Instrumentation.class, "callApplicationOnCreate");
}
