/*
 * Checks the Minhas Disciplinas list through Tela. Subjects saved from the Calcular tab must
 * appear sorted by name, expand to their grades, mean and bar chart, and be edited or deleted
 * through each row's popup. A second Realm instance on the app's file reads the stored records in
 * id order to confirm what was saved.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.evroTec.mayco.passeiUFERSA.model.Disciplina;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinhasDisciplinasFragmentTest {

   private final Tela tela = new Tela();
   /**
    * Opened on the same file as the app's instance, so it shares the app's list of objects.
    */
   private final RealmResults<Disciplina> salvas = Realm.getInstance(tela.activity).where(Disciplina.class).findAllSorted("id");

   private String texto(View view, int id) {
      return ((TextView) view.findViewById(id)).getText().toString();
   }

   @Test
   public void listaDisciplinasPorNomeComNotasEGrafico() {
      // Redes is saved first, with a blank second grade, yet Banco de Dados is listed first
      // because the list is sorted by name; salvar turns on the fourth exam for its four grades.
      tela.salvar("Redes", "8", "", "9");
      tela.salvar("Banco de Dados", "5", "5", "5", "6");
      assertEquals(2, tela.lista().getChildCount());
      assertEquals("Banco de Dados", texto(tela.lista().getChildAt(0), R.id.textViewDisciplina));
      assertEquals("Redes", texto(tela.lista().getChildAt(1), R.id.textViewDisciplina));

      tela.lista().expandGroup(0);
      tela.lista().expandGroup(1);
      // With both groups expanded, groups and details interleave: 0 is the Banco group, 1 its
      // details, 2 the Redes group and 3 its details.
      tela.idle();
      View banco = tela.lista().getChildAt(1);
      assertEquals("Nota 4: 6.0", texto(banco, R.id.textViewNota4Item));
      assertEquals("5.3", texto(banco, R.id.textViewMedia));
      // The bars run in reverse grade order: the first holds the last grade, 6, and the fourth
      // holds the first grade, 5.
      List<BarEntry> barras = ((HorizontalBarChart) banco.findViewById(R.id.grafico)).getData().getDataSetByIndex(0).getYVals();
      assertEquals(4, barras.size());
      assertEquals(6, barras.get(0).getVal(), 0);
      assertEquals(5, barras.get(3).getVal(), 0);

      View redes = tela.lista().getChildAt(3);
      assertEquals("Nota 1: 8.0", texto(redes, R.id.textViewNota1Item));
      assertEquals("Nota 2: " + tela.s(R.string.simboloVazio), texto(redes, R.id.textViewNota2Item));
      assertEquals(View.GONE, redes.findViewById(R.id.textViewNota4Item).getVisibility());
      // A blank grade prints the empty symbol and a missing fourth exam hides its line, yet three
      // bars remain, from 9 first to 8 last.
      barras = ((HorizontalBarChart) redes.findViewById(R.id.grafico)).getData().getDataSetByIndex(0).getYVals();
      assertEquals(3, barras.size());
      assertEquals(9, barras.get(0).getVal(), 0);
      assertEquals(8, barras.get(2).getVal(), 0);
   }

   @Test
   public void editaDisciplinaPeloPopup() {
      tela.salvar("Redes", "8", "7", "9");
      // Popup item 0 edits: the app returns to tab 0 with the name and grades filled in, shows the
      // leave-edit item and swaps the FAB icon.
      tela.popup(0, 0);
      assertEquals(0, tela.activity.getTabsStrip().getSelectedTabPosition());
      assertEquals("Redes", tela.nome().getText().toString());
      assertEquals("7.00", tela.nota(2).getText().toString());
      assertTrue(tela.item(R.id.sairEdicaoMenu).isVisible());
      ImageButton fab = (ImageButton) tela.activity.findViewById(R.id.fabAdd);
      assertEquals(R.drawable.ic_border_color, shadowOf(fab.getDrawable()).getCreatedFromResId());

      tela.digitar(tela.nome(), "Redes II");
      tela.notas("10", "10", "10");
      tela.fab();
      assertEquals(tela.s(R.string.editarNota), tela.dialogo().getTitleView().getText().toString());
      tela.responder(DialogAction.POSITIVE);
      assertEquals(1, salvas.size());
      assertEquals(1, salvas.get(0).getId());
      assertEquals("Redes II", salvas.get(0).getNome());
      assertEquals(10, salvas.get(0).getMedia(), 0);
      assertEquals(tela.s(R.string.disciplinaToast) + "Redes II" + tela.s(R.string.editadaToast), ShadowToast.getTextOfLatestToast());
      assertEquals(false, tela.item(R.id.sairEdicaoMenu).isVisible());

      tela.popup(0, 0);
      // Leaving edit mode hides the name and clears the grades, so the next FAB press reveals the
      // name again and the save after it creates a second record.
      tela.menu(R.id.sairEdicaoMenu);
      assertEquals(View.GONE, tela.nome().getVisibility());
      assertEquals("", tela.nota(1).getText().toString());
      tela.fab();
      tela.digitar(tela.nome(), "Outra");
      tela.fab();
      tela.responder(DialogAction.POSITIVE);
      assertEquals(2, salvas.size());
      assertEquals("Redes II", salvas.get(0).getNome());
   }

   @Test
   public void editaComNomeEQuartaProvaJaMarcados() {
      tela.salvar("Banco de Dados", "5", "5", "5", "6");
      // This FAB press turns the name toggle back on before editing, so the toggles that are
      // already on must stay on rather than flip off.
      tela.fab();
      tela.popup(0, 0);
      assertTrue(tela.nome().isShown());
      assertTrue(tela.item(R.id.nomeProvaMenuItem).isChecked());
      assertTrue(tela.nota(4).isShown());
      assertEquals("6.00", tela.nota(4).getText().toString());
      assertTrue(tela.item(R.id.quartaProvaMenuItem).isChecked());
   }

   @Test
   public void excluiDisciplinaPeloPopup() {
      tela.salvar("Redes", "8", "7", "9");
      tela.salvar("Banco de Dados", "8", "7", "9");
      // Sorted by name, group 0 is Banco de Dados, and popup item 1 asks to delete it.
      tela.popup(0, 1);
      assertEquals(tela.s(R.string.temCertezaDefinitivo), tela.dialogo().getContentView().getText().toString());
      tela.responder(DialogAction.POSITIVE);
      assertEquals(1, tela.lista().getChildCount());
      assertEquals("Redes", texto(tela.lista().getChildAt(0), R.id.textViewDisciplina));
      assertEquals(1, salvas.size());
      assertEquals("Redes", salvas.get(0).getNome());
   }
}
