/*
 * When invoked, stores the result of the given node's d0 in the shared reference; h0 passes this
 * object to b1_2.a and then reads that reference back.
 */
package androidx.compose.ui.focus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class FocusTargetModifierNode$a extends Lambda implements Function0 {
   final Ref.ObjectRef<f_2> val$a;
   final FocusTargetModifierNode val$b;

   @Override
   public Object invoke() {
      this.invoke_2();
      return Unit.INSTANCE;
   }

   public final void invoke_2() {
      this.val$a.element = this.val$b.d0();
   }

   FocusTargetModifierNode$a(Ref.ObjectRef<f_2> ref, FocusTargetModifierNode node) {
      super(0);
      this.val$a = ref;
      this.val$b = node;
   }
}
