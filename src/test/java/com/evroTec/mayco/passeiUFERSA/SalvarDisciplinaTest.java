/*
 * Checks creating subjects from the Calcular tab. The first FAB press reveals the name field and
 * the second asks to create. Sim stores a record with the next id, the grades and the mean, then
 * moves to the list tab and resets the form. Empty or repeated names must be refused.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.evroTec.mayco.passeiUFERSA.model.Disciplina;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SalvarDisciplinaTest {

   private final Tela tela = new Tela();
   /**
    * Shares the app's list of objects and reads the records in id order.
    */
   private final RealmResults<Disciplina> salvas = Realm.getInstance(tela.activity).where(Disciplina.class).findAllSorted("id");

   @Test
   public void salvaDisciplinasComIdsSeguidos() {
      tela.fab();
      assertEquals(View.VISIBLE, tela.nome().getVisibility());
      assertTrue(tela.item(R.id.nomeProvaMenuItem).isChecked());
      tela.digitar(tela.nome(), "Redes");
      tela.notas("8", "7", "9");
      tela.fab();
      assertEquals(tela.s(R.string.criarNova), tela.dialogo().getTitleView().getText().toString());
      tela.responder(DialogAction.POSITIVE);

      Disciplina d = salvas.get(0);
      assertEquals(1, d.getId());
      assertEquals("Redes", d.getNome());
      assertEquals(8, d.getNota1(), 0);
      assertEquals(7, d.getNota2(), 0);
      assertEquals(9, d.getNota3(), 0);
      // The fourth exam was never turned on, so its grade is stored as -1.
      assertEquals(-1, d.getNota4(), 0);
      assertEquals(8.11, d.getMedia(), 0);
      assertEquals(tela.s(R.string.disciplinaToast) + "Redes" + tela.s(R.string.criadaToast), ShadowToast.getTextOfLatestToast());
      assertEquals(1, tela.activity.getTabsStrip().getSelectedTabPosition());
      assertEquals("", tela.nota(1).getText().toString());
      assertEquals(View.GONE, tela.nome().getVisibility());

      // The reduced mean is saved when it is shown.
      tela.salvar("Física", "5", "5", "5");
      assertEquals(2, salvas.get(1).getId());
      assertEquals(5, salvas.get(1).getMedia(), 0);

      tela.fab();
      tela.digitar(tela.nome(), "Química");
      tela.fab();
      // Não on the create dialog stores nothing, leaving two records.
      tela.responder(DialogAction.NEGATIVE);
      assertEquals(2, salvas.size());
   }

   @Test
   public void recusaNomeVazioOuRepetido() {
      // The same message is expected for an empty name and for a repeated one.
      String erro = tela.s(R.string.oCampoInvalido) + tela.s(R.string.nomeDaDisciplina) + tela.s(R.string.finalCampoInvalido);
      tela.salvar("", "8", "7", "9");
      assertEquals(tela.s(R.string.ertor), tela.dialogo().getTitleView().getText().toString());
      assertEquals(erro, tela.dialogo().getContentView().getText().toString());
      assertEquals(0, salvas.size());

      tela.salvar("Redes", "8", "7", "9");
      // REDES differs from Redes only in case and must still be refused, leaving one record.
      tela.salvar("REDES", "5", "5", "5");
      assertEquals(erro, tela.dialogo().getContentView().getText().toString());
      assertEquals(1, salvas.size());
   }
}
