package com.evroTec.mayco.passeiUFERSA;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity started under Robolectric, driven as a user would: focus a field, type, move on.
 */
class Tela {

   private final ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class).setup();
   MainActivity activity = controle.get();

   Tela() {
      idle();
   }

   /** Rebuilds the activity from its saved state, as after a rotation. */
   void recriar() {
      activity = controle.recreate().get();
      idle();
   }

   void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   MaterialEditText nota(int n) {
      return (MaterialEditText) activity.findViewById(new int[]{R.id.nota1, R.id.nota2, R.id.nota3, R.id.nota4}[n - 1]);
   }

   MaterialEditText nome() {
      return (MaterialEditText) activity.findViewById(R.id.disciplinaTE);
   }

   String texto(int id) {
      return ((TextView) activity.findViewById(id)).getText().toString();
   }

   /** Types each grade into its field in turn, then leaves the last one. */
   void notas(String... notas) {
      for (int i = 0; i < notas.length; i++)
         digitar(nota(i + 1), notas[i]);
      nota(notas.length).clearFocus();
      idle();
   }

   void digitar(MaterialEditText campo, String texto) {
      campo.requestFocus();
      campo.setText(texto);
      idle();
   }

   MenuItem item(int id) {
      return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
   }

   void menu(int id) {
      activity.onOptionsItemSelected(item(id));
      idle();
   }

   void fab() {
      activity.findViewById(R.id.fabAdd).performClick();
      idle();
   }

   MaterialDialog dialogo() {
      return (MaterialDialog) ShadowDialog.getLatestDialog();
   }

   void responder(DialogAction botao) {
      dialogo().getActionButton(botao).performClick();
      idle();
   }

   /** Names and grades a new subject and saves it with the FAB and Sim. */
   void salvar(String nome, String... notas) {
      fab();
      if (notas.length == 4 && !item(R.id.quartaProvaMenuItem).isChecked())
         menu(R.id.quartaProvaMenuItem);
      digitar(nome(), nome);
      notas(notas);
      fab();
      responder(DialogAction.POSITIVE);
   }

   ExpandableListView lista() {
      return (ExpandableListView) activity.findViewById(R.id.listaDisciplinas);
   }

   /** Opens the popup of a listed subject and chooses one of its items. */
   void popup(int grupo, int item) {
      lista().getChildAt(grupo).findViewById(R.id.moreMenuDisciplinas).performClick();
      idle();
      ViewGroup conteudo = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
      ListView itens = conteudo instanceof ListView ? (ListView) conteudo : (ListView) conteudo.getChildAt(0);
      itens.performItemClick(null, item, item);
      idle();
   }

   String s(int id) {
      return activity.getString(id);
   }
}
