// Stand-in for the outside reflection-mirror library (reflect.*) through which the plugin framework
// reaches hidden framework members: each mirror finds its member by name when first used, and a
// member the running framework lacks fails with an IllegalStateException.
package reflect;

public class Ref {
    public static Class<?> type(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** An instance field. */
    public static class Field {
        private final Class<?> owner;
        private final String name;

        public Field(Class<?> owner, String name) {
            this.owner = owner;
            this.name = name;
        }

        public Object get(Object target) {
            try {
                return field().get(target);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public void set(Object target, Object value) {
            try {
                field().set(target, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private java.lang.reflect.Field field() throws NoSuchFieldException {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
    }

    /** A method called on a target, picked by its name and the number of arguments. */
    public static class Method {
        private final Class<?> owner;
        private final String name;

        public Method(Class<?> owner, String name) {
            this.owner = owner;
            this.name = name;
        }

        public Object invoke(Object target, Object... args) {
            for (java.lang.reflect.Method method : owner.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            throw new IllegalStateException("no method " + name + " with " + args.length + " arguments");
        }
    }

    /** A static method. */
    public static class StaticMethod {
        private final Method method;

        public StaticMethod(Class<?> owner, String name) {
            method = new Method(owner, name);
        }

        public Object invoke(Object... args) {
            return method.invoke(null, args);
        }
    }
}
