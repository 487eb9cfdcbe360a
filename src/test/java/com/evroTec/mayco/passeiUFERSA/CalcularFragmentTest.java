/*
 * Checks the Calcular tab through Tela. Each test types grades and leaves the last field so the
 * screen recomputes, then compares the title, result and status texts. It also checks the hint
 * that a blank field shows for the grade it still needs, and how the fourth-exam menu item shows,
 * hides and clears its field. Results are compared as the two-decimal strings the screen prints.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalcularFragmentTest {

   private final Tela tela = new Tela();

   /**
    * Compares the title string, the printed result and the status string, in that order.
    */
   private void assertResultado(int titulo, String resultado, int situacao) {
      assertEquals(tela.s(titulo), tela.texto(R.id.textViewTitulo));
      assertEquals(resultado, tela.texto(R.id.resultado));
      assertEquals(tela.s(situacao), tela.texto(R.id.textViewSituacaoReduzido));
   }

   @Test
   public void mediaDeTresNotas() {
      tela.notas("8", "7", "9");
      assertResultado(R.string.mediaE, "8.11", R.string.mensagemAprovado);

      tela.notas("3", "3", "3");
      assertResultado(R.string.mediaE, "3.00", R.string.mensagemReprovado);
   }

   @Test
   public void notaQueFaltaNoCampoVazio() {
      // With only two grades the third field stays blank, so no result is printed and its hint
      // shows the grade it needs: 7.50 for 6 and 7, and >10 for 1 and 1, where no valid grade
      // would be enough.
      tela.notas("6", "7");
      assertEquals("7.50", tela.nota(3).getHint().toString());
      assertEquals("", tela.texto(R.id.resultado));

      tela.notas("1", "1");
      assertEquals(">10", tela.nota(3).getHint().toString());
   }

   @Test
   public void quartaProva() {
      tela.notas("5", "5", "5");
      // Three 5s neither fail nor pass outright, so the title switches to the minimum needed on
      // the fourth exam and the reduced mean, 5.00, is shown as well.
      assertResultado(R.string.notaMinimaQuarta, "5.00", R.string.mensagemQuarta);
      assertEquals(View.VISIBLE, tela.activity.findViewById(R.id.textViewTituloMediaReduzido).getVisibility());
      assertEquals("5.00", tela.texto(R.id.mediaReduzido));

      tela.menu(R.id.quartaProvaMenuItem);
      assertEquals(View.VISIBLE, tela.nota(4).getVisibility());
      tela.notas("5", "5", "5", "6");
      assertResultado(R.string.mediaE, "5.30", R.string.mensagemAprovado);
      assertEquals(View.GONE, tela.activity.findViewById(R.id.mediaReduzido).getVisibility());
      tela.notas("5", "5", "5", "4");
      assertResultado(R.string.mediaE, "4.70", R.string.mensagemReprovado);

      // A second toggle hides the fourth field and empties it, which brings back the three-grade
      // result.
      tela.menu(R.id.quartaProvaMenuItem);
      assertEquals(View.GONE, tela.nota(4).getVisibility());
      assertEquals("", tela.nota(4).getText().toString());
      assertResultado(R.string.notaMinimaQuarta, "5.00", R.string.mensagemQuarta);
   }

   @Test
   public void notaInvalidaEApagadaAoSairDoCampo() {
      for (String invalida : new String[]{"11", "abc"}) {
         tela.digitar(tela.nota(1), invalida);
         assertEquals(tela.s(R.string.numeroInvalido), tela.nota(1).getError().toString());
         // digitar leaves focus in the field, so focus is dropped here to make the field check its
         // value and erase an invalid one.
         tela.nota(1).clearFocus();
         assertEquals("", tela.nota(1).getText().toString());
      }
      tela.notas("7");
      assertEquals("7.00", tela.nota(1).getText().toString());
   }

   /** The limits: a mean of 7 passes and 3.5 calls for the fourth exam; with it, 5 passes. */
   @Test
   public void limitesDeAprovacao() {
      tela.notas("7", "7", "7");
      assertResultado(R.string.mediaE, "7.00", R.string.mensagemAprovado);

      tela.notas("3.5", "3.5", "3.5");
      assertResultado(R.string.notaMinimaQuarta, "8.50", R.string.mensagemQuarta);

      tela.menu(R.id.quartaProvaMenuItem);
      tela.notas("5", "5", "5", "5");
      assertResultado(R.string.mediaE, "5.00", R.string.mensagemAprovado);
   }

   /** With the fourth field shown and blank, it shows what it still needs, or "<0". */
   @Test
   public void notaQueFaltaNaQuartaProva() {
      tela.menu(R.id.quartaProvaMenuItem);
      tela.notas("5", "6", "7");
      assertEquals("2.15", tela.nota(4).getHint().toString());

      tela.notas("10", "10", "10");
      assertEquals("<0", tela.nota(4).getHint().toString());
   }
}
