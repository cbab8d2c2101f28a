/*
 * Builds button variants on one shared themedButton. accentButton and transparentButton choose
 * colours and delegate to it, and themedButton fills in defaults for shape, colours, elevation,
 * border, padding and interaction source before calling d0.d_2.a inside an x_2.a block. Each
 * public function packs per-parameter results into a dirty bitmask, with bit 0 as a flag and three
 * bits per parameter from bit 1. It takes the H() branch instead of its body only when every slot
 * reads "not different" and h() is true. Finally each one registers a restart lambda on the u2_2
 * from k(), which re-enters it with the captured arguments.
 */
package app.ui.avatar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import com.server.auditor.ssh.client.R;

import d0.b_2;
import d0.c_2;
import d0.s_2;
import d0.y_2;

import dr.q_2;


import g0.f2_2;
import g0.i2_2;
import g0.u2_2;
import g0.x_2;

import j2.h_2;

import q.d_2;


import u.v_2;

import usecase.UserAvatarColorUseCase;

import z0.w1_2;
import z0.z4_2;

public abstract class ComposeButtonKt {
   /**
    * $default bits map to parameters in order: 1 onClick, 2 modifier, 4 enabled, 8 content. Only
    * the colours differ from themedButton's defaults here: they come from the colorPrimary theme
    * attribute.
    */
   public static final void accentButton(dr.a_2 onClick, s0.i_2 modifier, boolean enabled, q_2 content, g0.m_2 $composer, int $changed, int $default) {
      int dirty = $changed;
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Intrinsics.checkNotNullParameter(content, "content");
      g0.m_2 $composer2 = $composer.g(152302841);
      // A defaulted onClick gets both slot bits (6). The 0x493 skip mask reads that as 2, the "not
      // different" value, so a defaulted parameter never blocks skipping.
      if (($default & 1) != 0) {
         dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         dirty = ($composer2.B(onClick) ? 4 : 2) | $changed;
      }

      int modifierDefault = $default & 2;
      s0.i_2 currentModifier;
      if (modifierDefault != 0) {
         dirty |= 0x30;
         currentModifier = modifier;
      } else if (($changed & 0x30) == 0) {
         currentModifier = modifier;
         dirty |= $composer2.R(modifier) ? 32 : 16;
      } else {
         currentModifier = modifier;
      }

      int enabledDefault = $default & 4;
      if (enabledDefault != 0) {
         dirty |= 0x180;
      } else if (($changed & 0x180) == 0) {
         dirty |= $composer2.a(enabled) ? 256 : 128;
      }

      if (($default & 8) != 0) {
         dirty |= 0xc00;
      } else if (($changed & 0xc00) == 0) {
         dirty |= $composer2.B(content) ? 2048 : 1024;
      }

      // 0x493 keeps bit 0 and the low bit of each slot (bits 1, 4, 7, 10), and 1170 = 2 | 16 | 128
      // | 1024. If R(modifier) returned true, dirty holds 2 | 32 | 128 | 1024, the masked value is
      // 1154, and the body runs.
      if ((dirty & 0x493) == 1170 && $composer2.h()) {
         $composer2.H();
      } else {
         // Defaults are applied only after the skip test, so a skipped pass never substitutes
         // them.
         if (modifierDefault != 0) {
            currentModifier = s0.i_2.a_5;
         }

         if (enabledDefault != 0) {
            enabled = true;
         }

         if (g0.p_2.H()) {
            g0.p_2.Q(152302841, dirty, -1, "com.server.auditor.ssh.client.ui.components.AccentTermiusButton (ComposeButton.kt:72)");
         }

         // The first three slots keep their positions, and content's slot (bits 10–12) is shifted
         // left by 18 into bits 28–30, themedButton's tenth slot. $default 488 = 8 | 32 | 64 | 128
         // | 256 leaves shape, elevation, border, padding and interaction source to themedButton,
         // while the colours passed here are kept.
         themedButton(onClick, currentModifier, enabled, null,
               AppButtonDefaults.INSTANCE.buttonColors(UserAvatarColorUseCase.colorFromAttribute(R.attr.colorPrimary, $composer2, 6), 0L, 0L, 0L, $composer2, 24576, 14),
               null, null, null, null, content, $composer2, dirty & 0xe | dirty & 0x70 | dirty & 0x380 | dirty << 18 & 0x70000000, 488);
         if (g0.p_2.H()) {
            g0.p_2.P();
         }
      }

      // k() may return null, and the restart lambda is registered only when a scope exists. The
      // final copies are needed because Java lambdas capture only effectively final locals, and
      // currentModifier and enabled are reassigned above.
      u2_2 scope = $composer2.k();
      if (scope != null) {
         s0.i_2 finalModifier = currentModifier;
         boolean finalEnabled = enabled;
         scope.a((composer, changed) -> recomposeAccentButton(onClick, finalModifier, finalEnabled, content, $changed, $default, (g0.m_2) composer, (Integer) changed));
      }
   }

   // Restarts the accent button when its scope is invalidated
   private static final Unit recomposeAccentButton(dr.a_2 onClick, s0.i_2 modifier, boolean enabled, q_2 content, int $changed, int $default, g0.m_2 $composer, int recomposeChanged) {
      // $default is passed through unchanged, so defaulted parameters are replaced again on each
      // restart.
      accentButton(onClick, modifier, enabled, content, $composer, i2_2.a($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * $default bits 0–9 follow the parameter order from onClick to content. Each set bit makes the
    * matching argument be replaced by its default before d0.d_2.a receives the resolved values and
    * the content wrapped in ButtonScopeContent.
    */
   public static final void themedButton(dr.a_2 onClick, s0.i_2 modifier, boolean enabled, z4_2 shape, d0.a_2 buttonColors, c_2 buttonElevation, d_2 border, v_2 paddingValues, t.m_2 interactionSource, q_2 content, g0.m_2 $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Intrinsics.checkNotNullParameter(content, "content");
      g0.m_2 $composer2 = $composer.g(-1076348657);
      int dirty;
      if (($default & 1) != 0) {
         dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         dirty = ($composer2.B(onClick) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      int modifierDefault = $default & 2;
      if (modifierDefault != 0) {
         dirty |= 0x30;
      } else if (($changed & 0x30) == 0) {
         dirty |= $composer2.R(modifier) ? 32 : 16;
      }

      int enabledDefault = $default & 4;
      if (enabledDefault != 0) {
         dirty |= 0x180;
      } else if (($changed & 0x180) == 0) {
         dirty |= $composer2.a(enabled) ? 256 : 128;
      }

      // A defaulted shape is not compared. Its slot gets only the low "not different" flag (1024),
      // not both bits as a defaulted onClick or border does. Colours (8192) and elevation (65536)
      // below follow the same pattern.
      z4_2 currentShape;
      if (($changed & 0xc00) == 0) {
         int flag;
         if (($default & 8) == 0) {
            currentShape = shape;
            if ($composer2.R(shape)) {
               flag = 2048;
            } else {
               flag = 1024;
            }
         } else {
            currentShape = shape;
            flag = 1024;
         }

         dirty |= flag;
      } else {
         currentShape = shape;
      }

      d0.a_2 currentColors;
      if (($changed & 0x6000) == 0) {
         int flag;
         if (($default & 0x10) == 0) {
            currentColors = buttonColors;
            if ($composer2.R(buttonColors)) {
               flag = 16384;
            } else {
               flag = 8192;
            }
         } else {
            currentColors = buttonColors;
            flag = 8192;
         }

         dirty |= flag;
      } else {
         currentColors = buttonColors;
      }

      c_2 currentElevation;
      if ((0x30000 & $changed) == 0) {
         int flag;
         if (($default & 0x20) == 0) {
            currentElevation = buttonElevation;
            if ($composer2.R(buttonElevation)) {
               flag = 131072;
            } else {
               flag = 65536;
            }
         } else {
            currentElevation = buttonElevation;
            flag = 65536;
         }

         dirty |= flag;
      } else {
         currentElevation = buttonElevation;
      }

      // Border, padding and interaction source follow the onClick pattern: when defaulted, both
      // slot bits are set.
      int borderDefault = $default & 0x40;
      if (borderDefault != 0) {
         dirty |= 0x180000;
      } else if ((0x180000 & $changed) == 0) {
         dirty |= $composer2.R(border) ? 1048576 : 524288;
      }

      int paddingDefault = $default & 0x80;
      if (paddingDefault != 0) {
         dirty |= 0xc00000;
      } else if (($changed & 0xc00000) == 0) {
         dirty |= $composer2.R(paddingValues) ? 8388608 : 4194304;
      }

      int interactionSourceDefault = $default & 0x100;
      t.m_2 currentInteractionSource;
      if (interactionSourceDefault != 0) {
         dirty |= 0x6000000;
         currentInteractionSource = interactionSource;
      } else {
         currentInteractionSource = interactionSource;
         if (($changed & 0x6000000) == 0) {
            dirty |= $composer2.R(interactionSource) ? 67108864 : 33554432;
         }
      }

      if (($default & 0x200) != 0) {
         dirty |= 0x30000000;
      } else if (($changed & 0x30000000) == 0) {
         dirty |= $composer2.B(content) ? 536870912 : 268435456;
      }

      s0.i_2 currentModifier;
      d_2 currentBorder;
      v_2 currentPadding;
      // 0x12492493 keeps bit 0 and the low bit of all ten slots, and 306783378 is 0x12492492.
      // Skipping therefore needs bit 0 clear and every slot at its "not different" flag.
      if ((0x12492493 & dirty) == 306783378 && $composer2.h()) {
         $composer2.H();
         currentModifier = modifier;
         currentBorder = border;
         currentPadding = paddingValues;
      } else {
         $composer2.D();
         // With bit 0 of $changed set and K() false, the arguments are kept exactly as given.
         // Otherwise each defaulted parameter is replaced in the else branch.
         if (($changed & 1) != 0 && !$composer2.K()) {
            $composer2.H();
            if (($default & 8) != 0) {
               // Both branches clear the shape, colour and elevation slots when defaulted, so the
               // flag set earlier for an argument that was never compared does not stay in dirty.
               dirty &= ~0x1c00;
            }

            if (($default & 0x10) != 0) {
               dirty &= ~0xe000;
            }

            if (($default & 0x20) != 0) {
               dirty &= ~0x70000;
            }

            currentModifier = modifier;
            currentBorder = border;
            currentPadding = paddingValues;
            currentInteractionSource = interactionSource;
         } else {
            // The default modifier is s0.i_2.a_5 and the default for enabled is true.
            currentModifier = modifierDefault != 0 ? s0.i_2.a_5 : modifier;
            if (enabledDefault != 0) {
               enabled = true;
            }

            if (($default & 8) != 0) {
               currentShape = AppButtonDefaults.INSTANCE.getShape($composer2, 6);
               dirty &= ~0x1c00;
            }

            if (($default & 0x10) != 0) {
               // All four colour arguments are 0L here, unlike accentButton, which supplies the
               // first one from a theme attribute.
               currentColors = AppButtonDefaults.INSTANCE.buttonColors(0L, 0L, 0L, 0L, $composer2, 24576, 15);
               dirty &= ~0xe000;
            }

            if (($default & 0x20) != 0) {
               currentElevation = b_2.a.c(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, $composer2, b_2.o << 15, 31);
               dirty &= ~0x70000;
            }

            if (borderDefault != 0) {
               // A defaulted border resolves to null rather than to a value from
               // AppButtonDefaults.
               currentBorder = null;
            } else {
               currentBorder = border;
            }

            if (paddingDefault != 0) {
               // The default padding is built from 24 and 0, each passed through h_2.j.
               currentPadding = androidx.compose.foundation.layout.i_2.b(h_2.j(24), h_2.j(0));
            } else {
               currentPadding = paddingValues;
            }

            if (interactionSourceDefault != 0) {
               // Remembered interaction source when none is given
               $composer2.S(-2060304857);
               // z() returns the stored slot value. A new source is made with t.l_2.a() and stored
               // through o() only when that value equals the sentinel from g0.m_2.a.a(); otherwise
               // the stored one is reused. S and M bracket this block.
               Object remembered = $composer2.z();
               if (remembered == g0.m_2.a.a()) {
                  remembered = t.l_2.a();
                  $composer2.o(remembered);
               }

               currentInteractionSource = (t.m_2) remembered;
               $composer2.M();
            } else {
               currentInteractionSource = interactionSource;
            }
         }

         // t() closes the block opened by D() on both branches, so it must stay after the default
         // resolution.
         $composer2.t();
         if (g0.p_2.H()) {
            g0.p_2.Q(-1076348657, dirty, -1, "com.server.auditor.ssh.client.ui.components.TermiusButton (ComposeButton.kt:283)");
         }

         // The minimum height from AppButtonDefaults goes through h_2.c into the value passed to
         // x_2.a. The same height is also applied to the button modifier through l_2.b below.
         f2_2 minSizeValue = s_2.a().d(h_2.c(AppButtonDefaults.INSTANCE.getMinHeight()));
         // Copied into locals because the anonymous class below can capture only effectively final
         // variables.
         s0.i_2 buttonModifier = currentModifier;
         boolean buttonEnabled = enabled;
         z4_2 buttonShape = currentShape;
         d0.a_2 colors = currentColors;
         c_2 elevation = currentElevation;
         v_2 contentPadding = currentPadding;
         t.m_2 buttonInteractionSource = currentInteractionSource;
         x_2.a(minSizeValue, o0.c_2.e(1853332559, true, new dr.p_2() {
            public final void invoke(g0.m_2 $composer3, int $changed3) {
               if (($changed3 & 3) == 2 && $composer3.h()) {
                  $composer3.H();
               } else {
                  if (g0.p_2.H()) {
                     g0.p_2.Q(1853332559, $changed3, -1, "com.server.auditor.ssh.client.ui.components.TermiusButton.<anonymous> (ComposeButton.kt:287)");
                  }

                  // The last flags, 805306368 = 0x30000000, set both bits of the tenth slot (the
                  // wrapped content) and no other slot.
                  d0.d_2.a(onClick, androidx.compose.foundation.layout.l_2.b(buttonModifier, 0.0F, AppButtonDefaults.INSTANCE.getMinHeight(), 1, null), buttonEnabled, buttonShape, colors, elevation,
                        null, contentPadding, buttonInteractionSource, o0.c_2.e(-273854881, true, new ButtonScopeContent(content), $composer3, 54), $composer3, 805306368, 0);
                  if (g0.p_2.H()) {
                     g0.p_2.P();
                  }
               }
            }

            @Override
            public Object invoke(Object o, Object o1) {
               invoke((g0.m_2) o, ((Number) o1).intValue());
               return Unit.INSTANCE;
            }
         }, $composer2, 54), $composer2, f2_2.i | 0x30);
         if (g0.p_2.H()) {
            g0.p_2.P();
         }
      }

      // The resolved values, not the raw arguments, are captured. A restart that arrives with bit
      // 0 of $changed set takes the branch that keeps arguments as given, so it reuses the
      // defaults resolved here.
      u2_2 scope = $composer2.k();
      if (scope != null) {
         s0.i_2 finalModifier = currentModifier;
         boolean finalEnabled = enabled;
         z4_2 finalShape = currentShape;
         d0.a_2 finalColors = currentColors;
         c_2 finalElevation = currentElevation;
         d_2 finalBorder = currentBorder;
         v_2 finalPadding = currentPadding;
         t.m_2 finalInteractionSource = currentInteractionSource;
         scope.a((composer, changed) -> recomposeThemedButton(onClick, finalModifier, finalEnabled, finalShape, finalColors, finalElevation, finalBorder, finalPadding, finalInteractionSource, content, $changed, $default, (g0.m_2) composer, (Integer) changed));
      }
   }

   // Restarts the themed button when its scope is invalidated
   private static final Unit recomposeThemedButton(dr.a_2 onClick, s0.i_2 modifier, boolean enabled, z4_2 shape, d0.a_2 buttonColors, c_2 buttonElevation, d_2 border, v_2 paddingValues, t.m_2 interactionSource, q_2 content, int $changed, int $default, g0.m_2 $composer, int recomposeChanged) {
      themedButton(onClick, modifier, enabled, shape, buttonColors, buttonElevation, border, paddingValues, interactionSource, content, $composer, i2_2.a($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Draws a progress indicator coloured from the colorInactive attribute, with stroke 3 and size
    * 20, both through h_2.j. With no parameters, the skip test is only $changed == 0 together with
    * h().
    */
   public static final void circularProgressButtonIndicator(g0.m_2 $composer, int $changed) {
      g0.m_2 $composer2 = $composer.g(-868218161);
      if ($changed == 0 && $composer2.h()) {
         $composer2.H();
      } else {
         if (g0.p_2.H()) {
            g0.p_2.Q(-868218161, $changed, -1, "com.server.auditor.ssh.client.ui.components.TermiusCircularProgressButtonIndicator (ComposeButton.kt:49)");
         }

         long color = UserAvatarColorUseCase.colorFromAttribute(com.server.auditor.ssh.client.R.attr.colorInactive, $composer2, 6);
         float strokeWidth = h_2.j(3);
         d0.x_2.a(androidx.compose.foundation.layout.l_2.l(s0.i_2.a_5, h_2.j(20)), color, strokeWidth, 0L, 0, $composer2, 390, 24);
         if (g0.p_2.H()) {
            g0.p_2.P();
         }
      }

      u2_2 scope = $composer2.k();
      if (scope != null) {
         scope.a((composer, changed) -> recomposeCircularProgressButtonIndicator($changed, (g0.m_2) composer, (Integer) changed));
      }
   }

   // Restarts the progress indicator when its scope is invalidated
   private static final Unit recomposeCircularProgressButtonIndicator(int $changed, g0.m_2 $composer, int recomposeChanged) {
      circularProgressButtonIndicator($composer, i2_2.a($changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Uses the same four-slot dirty layout and 0x493 skip test as accentButton. The real work is
    * providing a ripple and calling themedButton with its own colours.
    */
   public static final void transparentButton(dr.a_2 onClick, s0.i_2 modifier, boolean enabled, q_2 content, g0.m_2 $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Intrinsics.checkNotNullParameter(content, "content");
      g0.m_2 $composer2 = $composer.g(-2126883187);
      int dirty;
      if (($default & 1) != 0) {
         dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         dirty = ($composer2.B(onClick) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      int modifierDefault = $default & 2;
      if (modifierDefault != 0) {
         dirty |= 0x30;
      } else if (($changed & 0x30) == 0) {
         dirty |= $composer2.R(modifier) ? 32 : 16;
      }

      int enabledDefault = $default & 4;
      if (enabledDefault != 0) {
         dirty |= 0x180;
      } else if (($changed & 0x180) == 0) {
         dirty |= $composer2.a(enabled) ? 256 : 128;
      }

      if (($default & 8) != 0) {
         dirty |= 0xc00;
      } else if (($changed & 0xc00) == 0) {
         dirty |= $composer2.B(content) ? 2048 : 1024;
      }

      if ((dirty & 0x493) == 1170 && $composer2.h()) {
         $composer2.H();
      } else {
         // Unlike accentButton, the parameters themselves are overwritten, so the restart lambda
         // below captures the substituted defaults.
         if (modifierDefault != 0) {
            modifier = s0.i_2.a_5;
         }

         if (enabledDefault != 0) {
            enabled = true;
         }

         if (g0.p_2.H()) {
            g0.p_2.Q(-2126883187, dirty, -1, "com.server.auditor.ssh.client.ui.components.TransparentTermiusButton (ComposeButton.kt:204)");
         }

         // getDarkThemeRipple is used when q.i_2.a returns true, otherwise getLightThemeRipple.
         // The chosen ripple is provided through material3 a_2.a().d to everything drawn inside.
         y_2 ripple = q.i_2.a($composer2, 0) ? AppButtonDefaults.INSTANCE.getDarkThemeRipple() : AppButtonDefaults.INSTANCE.getLightThemeRipple();
         s0.i_2 buttonModifier = modifier;
         boolean buttonEnabled = enabled;
         x_2.a(androidx.compose.material3.a_2.a().d(ripple), o0.c_2.e(-954295859, true, new dr.p_2() {
            public final void invoke(g0.m_2 $composer3, int $changed3) {
               if (($changed3 & 3) == 2 && $composer3.h()) {
                  $composer3.H();
               } else {
                  if (g0.p_2.H()) {
                     g0.p_2.Q(-954295859, $changed3, -1, "com.server.auditor.ssh.client.ui.components.TransparentTermiusButton.<anonymous> (ComposeButton.kt:211)");
                  }

                  AppButtonDefaults defaults = AppButtonDefaults.INSTANCE;
                  w1_2.a_2 colorCompanion = w1_2.b;
                  // The first and third colour arguments are w1_2.b.e(), and the second is v() of
                  // the value read through d0.m_2.a(). $changed 0 makes themedButton compare every
                  // non-defaulted argument itself, and $default 488 leaves the same five
                  // parameters to its defaults as accentButton does.
                  ComposeButtonKt.themedButton(onClick, buttonModifier, buttonEnabled, null,
                        defaults.buttonColors(colorCompanion.e(), ((w1_2) $composer3.p(d0.m_2.a())).v(), colorCompanion.e(), 0L, $composer3, 24966, 8), null, null,
                        null, null, content, $composer3, 0, 488);
                  if (g0.p_2.H()) {
                     g0.p_2.P();
                  }
               }
            }

            @Override
            public Object invoke(Object o, Object o1) {
               invoke((g0.m_2) o, ((Number) o1).intValue());
               return Unit.INSTANCE;
            }
         }, $composer2, 54), $composer2, f2_2.i | 0x30);
         if (g0.p_2.H()) {
            g0.p_2.P();
         }
      }

      // These copies are taken before k() and serve only to give the lambda effectively final
      // values.
      s0.i_2 finalModifier = modifier;
      boolean finalEnabled = enabled;
      u2_2 scope = $composer2.k();
      if (scope != null) {
         scope.a((composer, changed) -> recomposeTransparentButton(onClick, finalModifier, finalEnabled, content, $changed, $default, (g0.m_2) composer, (Integer) changed));
      }
   }

   // Restarts the transparent button when its scope is invalidated
   private static final Unit recomposeTransparentButton(dr.a_2 onClick, s0.i_2 modifier, boolean enabled, q_2 content, int $changed, int $default, g0.m_2 $composer, int recomposeChanged) {
      transparentButton(onClick, modifier, enabled, content, $composer, i2_2.a($changed | 1), $default);
      return Unit.INSTANCE;
   }
}
