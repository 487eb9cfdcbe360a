/*
 * Starts MainActivity under Robolectric, lets the main looper run its pending work, and prints the
 * visible screen by walking the view tree depth-first from the content view.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: builds MainActivity under Robolectric, its host here, and prints what the screen
 * shows. Run with: mvn -B test -Dtest=Iniciar
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

   @Test
   public void iniciar() {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      mostrar(activity.findViewById(android.R.id.content));
   }

   private static void mostrar(View view) {
      // isShown also checks the ancestors, so a hidden view ends the walk of its whole subtree.
      if (!view.isShown())
         return;
      // Fields are tested before plain TextView, which they extend, so each one prints its
      // floating label, text and hint; an empty TextView prints nothing and is not descended into.
      if (view instanceof MaterialEditText) {
         MaterialEditText campo = (MaterialEditText) view;
         System.out.println(campo.getFloatingLabelText() + ": \"" + campo.getText() + "\" (dica " + campo.getHint() + ")");
      } else if (view instanceof TextView && ((TextView) view).length() > 0) {
         System.out.println(((TextView) view).getText());
      } else if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            mostrar(((ViewGroup) view).getChildAt(i));
      }
   }
}
