// Stand-in for the outside reflection mirror of android.app.LoadedApk (see reflect.Ref).
package reflect.android.app;

import reflect.Ref;

/**
 * makeApplication is matched by name and argument count only, never by parameter types.
 */
public class LoadedApk {
    private static final Class<?> TYPE = Ref.type("android.app.LoadedApk");
    public static final Ref.Field mPackageName = new Ref.Field(TYPE, "mPackageName");
    public static final Ref.Field mClassLoader = new Ref.Field(TYPE, "mClassLoader");
    public static final Ref.Field mResources = new Ref.Field(TYPE, "mResources");
    public static final Ref.Field mApplication = new Ref.Field(TYPE, "mApplication");
    public static final Ref.Method makeApplication = new Ref.Method(TYPE, "makeApplication");
}
