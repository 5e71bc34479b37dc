/*
 * Keeps one shared composable lambda, built when the class loads, that shows ChangePasswordScreen
 * with a navigation controller remembered in composition. The getter returns that same instance
 * every time, so callers reuse one lambda rather than creating a new one.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.changepassword;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ChangePasswordScreenKt {
    public static final ComposableSingletons$ChangePasswordScreenKt INSTANCE = new ComposableSingletons$ChangePasswordScreenKt();

    // Preview content: the change password screen with a fresh nav controller
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-584483766, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer num) {
            // The boxed Integer overload unboxes the argument and forwards to the int overload
            // below.
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // When the change bits show nothing changed and the composer allows skipping, the
            // group is skipped and its earlier output is kept.
            if ((changed & 0xb) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Tracing runs only while a trace is in progress, and the start here pairs with the
            // end after the screen call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-584483766, changed, -1, "ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ComposableSingletons$ChangePasswordScreenKt.lambda-1.<anonymous> (ChangePasswordScreen.kt:193)");
            }
            // rememberNavController keeps the same controller across recompositions of this
            // content.
            ChangePasswordScreenKt.ChangePasswordScreen(NavHostControllerKt.rememberNavController(new Navigator[0], composer, 8), null, composer, 56, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }
}
