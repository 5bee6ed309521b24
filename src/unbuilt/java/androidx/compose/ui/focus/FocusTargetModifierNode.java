/*
 * Keeps a focus state, starting as Inactive, and acts on it. d0 and i0 share one walk: from
 * o().N() along N() links, then through each parent layout node's chain, visiting only nodes whose
 * L() bits meet a mask. d0 collects into a new g_2 and stops at the first node with the
 * x0_2.a(1024) bit; i0 skips such nodes and passes the rest to the focus owner's l. p() reruns h0
 * and calls p0.c_2.b when the state changed.
 */
package androidx.compose.ui.focus;

import f1.a1_2;
import f1.b1_2;
import f1.d0_2;
import f1.p0_2;
import f1.t0_2;
import f1.x0_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FocusTargetModifierNode extends m0.g_2.c_2 implements a1_2, e1.h_2 {
   /**
    * Changed by j0, and by S, which resets ActiveParent to Inactive.
    */
   private p0.m_2 k = p0.m_2.Inactive;

   @Override
   public void S() {
      p0.l_2 prevState = this.f0();
      // Active or Captured calls the focus owner's m with true; ActiveParent runs i0 and then
      // resets to Inactive; Inactive only runs i0.
      if (prevState == p0.m_2.Active || prevState == p0.m_2.Captured) {
         f1.i_2.i(this).getFocusOwner().m(true);
      } else if (prevState == p0.m_2.ActiveParent) {
         this.i0();
         this.k = p0.m_2.Inactive;
      } else if (prevState == p0.m_2.Inactive) {
         this.i0();
      }

   }

   public final f_2 d0() {
      g_2 focusProperties = new g_2();
      // A node matches if its L() bits hold either bit; the x0_2.a(1024) bit alone ends the
      // search.
      int mask = x0_2.a(2048) | x0_2.a(1024);
      // o() must report P() true before the walk, or an IllegalStateException is thrown.
      if (!this.o().P()) {
         throw new IllegalStateException("Check failed.".toString());
      }

      m0.g_2.c_2 node = this.o().N();
      d0_2 layoutNode = f1.i_2.h(this);

      // Collects properties from matching nodes until another focus target is reached.
      while (layoutNode != null) {
         // A layout node whose F() bits miss the mask is skipped whole, without visiting its
         // chain.
         if ((layoutNode.m0().l().F() & mask) != 0) {
            for (; node != null; node = node.N()) {
               if ((node.L() & mask) != 0) {
                  if ((x0_2.a(1024) & node.L()) != 0) {
                     return focusProperties;
                  }

                  // Every other matching node must be a p0.i_2, whose A writes into the one shared
                  // properties object.
                  if (!(node instanceof p0.i_2)) {
                     throw new IllegalStateException("Check failed.".toString());
                  }

                  ((p0.i_2) node).A(focusProperties);
               }
            }
         }

         // Moves to the parent layout node and restarts from the start of its chain; the loop ends
         // when no parent remains.
         layoutNode = layoutNode.p0();
         if (layoutNode != null) {
            t0_2 nodes = layoutNode.m0();
            if (nodes != null) {
               node = nodes.o();
               continue;
            }
         }

         node = null;
      }

      // Reached when no stopping node was found up to the root.
      return focusProperties;
   }

   public final d1.c_2 e0() {
      return this.b(d1.d_2.a());
   }

   public final p0.l_2 f0() {
      return this.k;
   }

   public final p0.m_2 g0() {
      return this.k;
   }

   public final void h0() {
      p0.l_2 state = this.f0();
      // Only Active or Captured runs d0 through b1_2.a; if the resulting d() is false, the focus
      // owner's m(true) is called.
      if (state == p0.m_2.Active || state == p0.m_2.Captured) {
         Ref.ObjectRef<f_2> ref = new Ref.ObjectRef<>();
         b1_2.a(this, new FocusTargetModifierNode$a(ref, this));
         Object value = ref.element;
         f_2 properties;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("focusProperties");
            properties = null;
         } else {
            properties = (f_2) value;
         }

         if (!properties.d()) {
            f1.i_2.i(this).getFocusOwner().m(true);
         }
      } else if (state != p0.m_2.ActiveParent) {
         p0.m_2 activeState = p0.m_2.Active;
      }

   }

   public final void i0() {
      int mask = x0_2.a(4096) | x0_2.a(1024);
      if (!this.o().P()) {
         throw new IllegalStateException("Check failed.".toString());
      }

      m0.g_2.c_2 node = this.o().N();
      d0_2 layoutNode = f1.i_2.h(this);

      // Unregisters matching nodes from the focus owner, skipping focus targets.
      while (layoutNode != null) {
         if ((layoutNode.m0().l().F() & mask) != 0) {
            for (; node != null; node = node.N()) {
               // Unlike in d0, nodes with the x0_2.a(1024) bit are skipped here, and the walk
               // continues to the root.
               if ((node.L() & mask) != 0 && (x0_2.a(1024) & node.L()) == 0) {
                  if (!(node instanceof p0.b_2)) {
                     throw new IllegalStateException("Check failed.".toString());
                  }

                  f1.i_2.i(this).getFocusOwner().l((p0.b_2) node);
               }
            }
         }

         layoutNode = layoutNode.p0();
         if (layoutNode != null) {
            t0_2 nodes = layoutNode.m0();
            if (nodes != null) {
               node = nodes.o();
               continue;
            }
         }

         node = null;
      }

   }

   public final void j0(p0.m_2 state) {
      // Rejects null, so the state is never null.
      Intrinsics.checkNotNullParameter(state, "<set-?>");
      this.k = state;
   }

   @Override
   public void p() {
      p0.l_2 prevFocusState = this.f0();
      this.h0();
      // p0.c_2.b runs only when the state after h0 differs from the state before it.
      if (!Intrinsics.areEqual(prevFocusState, this.f0())) {
         p0.c_2.b(this);
      }

   }

   /**
    * Single shared element: equality is identity and the hash is a constant.
    */
   public static final class FocusTargetModifierElement extends p0_2<FocusTargetModifierNode> {
      public static final FocusTargetModifierElement a = new FocusTargetModifierElement();

      private FocusTargetModifierElement() {
      }

      @Override
      public boolean equals(Object other) {
         return other == this;
      }

      @Override
      public FocusTargetModifierNode b() {
         // b makes a fresh node in the Inactive state, and e returns the given node unchanged.
         return new FocusTargetModifierNode();
      }

      @Override
      public FocusTargetModifierNode e(FocusTargetModifierNode node) {
         Intrinsics.checkNotNullParameter(node, "node");
         return node;
      }

      @Override
      public int hashCode() {
         return 1739042953;
      }
   }
}
