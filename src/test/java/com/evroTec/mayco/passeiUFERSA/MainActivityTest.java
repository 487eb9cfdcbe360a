/*
 * Checks MainActivity's shell through Tela: the starting tab and fields, the name toggle and the
 * clear dialog in the menu, the question asked on back, recreation, and the about screen it
 * starts. Dialogs are answered by clicking the action buttons of the latest MaterialDialog.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

   private final Tela tela = new Tela();

   @Test
   public void iniciaNaAbaCalcular() {
      assertEquals(tela.s(R.string.app_name), tela.activity.getSupportActionBar().getTitle());
      assertEquals(tela.s(R.string.tabCalcular), tela.activity.getTabsStrip().getTabAt(0).getText());
      assertEquals(tela.s(R.string.tabDisciplinas), tela.activity.getTabsStrip().getTabAt(1).getText());
      assertTrue(tela.activity.findViewById(R.id.fabAdd).isShown());
      // At start only the first three grade fields show, labelled Nota 1 to Nota 3; the fourth
      // field and the name field stay hidden.
      for (int n = 1; n <= 3; n++) {
         assertTrue(tela.nota(n).isShown());
         assertEquals("Nota " + n, tela.nota(n).getFloatingLabelText().toString());
      }
      assertFalse(tela.nota(4).isShown());
      assertFalse(tela.nome().isShown());
   }

   @Test
   public void fabMostraNomeDepoisDeRecriarATela() {
      // The activity is first rebuilt from its saved state, so the FAB must still reveal the name
      // field in the new instance.
      tela.recriar();
      tela.fab();
      assertEquals(View.VISIBLE, tela.nome().getVisibility());
   }

   @Test
   public void menuMostraNomeELimpaNotas() {
      tela.menu(R.id.nomeProvaMenuItem);
      assertEquals(View.VISIBLE, tela.nome().getVisibility());
      assertTrue(tela.item(R.id.nomeProvaMenuItem).isChecked());
      tela.menu(R.id.nomeProvaMenuItem);
      assertEquals(View.GONE, tela.nome().getVisibility());
      assertFalse(tela.item(R.id.nomeProvaMenuItem).isChecked());

      // Moving on from the first field formats 8 as 8.00; Não must keep it, while Sim must clear
      // it along with the result.
      tela.notas("8", "7", "9");
      tela.menu(R.id.limparMenu);
      assertEquals(tela.s(R.string.limpaCampos), tela.dialogo().getTitleView().getText().toString());
      assertEquals(tela.s(R.string.temCertezaDefinitivo), tela.dialogo().getContentView().getText().toString());
      tela.responder(DialogAction.NEGATIVE);
      assertEquals("8.00", tela.nota(1).getText().toString());
      tela.menu(R.id.limparMenu);
      tela.responder(DialogAction.POSITIVE);
      assertEquals("", tela.nota(1).getText().toString());
      assertEquals("", tela.texto(R.id.resultado));
   }

   @Test
   public void voltarPerguntaAntesDeSair() {
      tela.activity.onBackPressed();
      assertEquals(tela.s(R.string.desejaSair), tela.dialogo().getContentView().getText().toString());
      tela.responder(DialogAction.NEGATIVE);
      // Não only dismisses the dialog; only Sim lets back close the activity.
      assertFalse(tela.activity.isFinishing());
      tela.activity.onBackPressed();
      tela.responder(DialogAction.POSITIVE);
      assertTrue(tela.activity.isFinishing());
   }

   @Test
   public void sobreNosAbreSuaTela() {
      tela.menu(R.id.sobreNosMenu);
      // The menu item only starts an intent, so the test builds SobreNosActivity from that intent
      // and reads the first child of its content view.
      Intent intent = shadowOf(tela.activity).getNextStartedActivity();
      assertEquals(SobreNosActivity.class.getName(), intent.getComponent().getClassName());
      SobreNosActivity sobreNos = Robolectric.buildActivity(SobreNosActivity.class, intent).setup().get();
      ViewGroup conteudo = (ViewGroup) sobreNos.findViewById(android.R.id.content);
      assertEquals(tela.s(R.string.sobreNosTexto), ((TextView) conteudo.getChildAt(0)).getText().toString());
   }
}
