// Hand-on class for Kotlin's null checks under the shrunk name the app uses: e hands on to
// Intrinsics.checkNotNullParameter, d to Intrinsics.checkNotNullExpressionValue and h to
// Intrinsics.throwUninitializedPropertyAccessException (kotlin-stdlib).
package m9;

import kotlin.jvm.internal.Intrinsics;

public final class c_2 {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void h(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
