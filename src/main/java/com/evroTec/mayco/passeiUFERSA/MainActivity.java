/*
 * Runs the app's two-tab screen: a calculator page and a saved-subjects page, kept in step by a
 * ViewPager and a TabLayout. The floating button and the options menu act on the calculator
 * fragment, which they fetch from the pager adapter. Edit mode is shared state: editarDisciplina
 * moves to the calculator tab, loads a subject, shows the exit-edit item and sets modoEdicao, and
 * sairEdicao turns all of that back. Code that touches menu needs onCreateOptionsMenu to have run
 * first, since that is where menu is stored. The back key opens a confirmation dialog before the
 * activity finishes.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melnykov.fab.FloatingActionButton;
import com.evroTec.mayco.passeiUFERSA.adapter.MainFragmentAdapter;
import com.evroTec.mayco.passeiUFERSA.model.Disciplina;

public class  MainActivity extends AppCompatActivity {

   private TabLayout tabsStrip;

   private MainFragmentAdapter sectionsAdapter;
   private FloatingActionButton fabAdd;
   private Menu menu;
   private MaterialDialog.Builder dialogBuilder;

   /**
    * Set to this at the end of onCreate so the anonymous fab listener can pass the activity to the
    * fragment's adicionar.
    */
   private MainActivity mainActivity;

   /**
    * Fetched only inside the fab click handler. Before the first click it is still null, and
    * adicionou then selects no tab.
    */
   private   TabLayout.Tab tabDisciplinas = null;

   /**
    * True from editarDisciplina until sairEdicao. When the user returns to tab 0, it decides
    * whether the exit-edit item shows again.
    */
   private boolean modoEdicao = false;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);


      // Cria UI
      setContentView(R.layout.activity_main);

      // Pega instância dos controles da UI
      setSupportActionBar((Toolbar) findViewById(R.id.toolbar));


      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null){
         actionBar.setDisplayShowTitleEnabled(true);
         actionBar.setTitle(getResources().getString(R.string.app_name));
         actionBar.setIcon(R.drawable.ic_mao);
      }

      // Made before the pager is wired, because the tab listener and the fab read fragments back
      // through getcF and getdF.
      sectionsAdapter = new MainFragmentAdapter(getSupportFragmentManager(), getResources());

      tabsStrip = (TabLayout) findViewById(R.id.tabs);
      if (tabsStrip != null){
         tabsStrip.setTabGravity(TabLayout.GRAVITY_FILL);
         tabsStrip.addTab(tabsStrip.newTab().setText(getResources().getString(R.string.tabCalcular)));
         tabsStrip.addTab(tabsStrip.newTab().setText(getResources().getString(R.string.tabDisciplinas)));
      }

      ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
      if (viewPager != null){
         viewPager.setAdapter(sectionsAdapter);
         // Pager swipes update the tab strip here. The listener below does the reverse through
         // super.onTabSelected, which gives two-way sync.
         viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsStrip));
      }

      tabsStrip.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            // Tab 0 brings the menu back, with the exit-edit item shown only in edit mode. Tab 1
            // hides every item and disables group 0, so no calculator action can be fired from the
            // subjects page.
            switch (tab.getPosition()){
               case 0:
                  if( sectionsAdapter.getcF() != null)
                     sectionsAdapter.getcF().onResume();

                  if (menu != null){
                     for (int i = 0; i < menu.size(); i++){
                        if(menu.getItem(i).getItemId() == R.id.sairEdicaoMenu)
                           menu.getItem(i).setVisible(modoEdicao);
                        else
                           menu.getItem(i).setVisible(true);
                     }

                     menu.setGroupEnabled(0, true);
                  }
                  break;
               case 1:
                  if (sectionsAdapter.getdF() != null)
                     sectionsAdapter.getdF().onResume();

                  if(menu != null){
                     for (int i = 0; i < menu.size(); i++)
                        menu.getItem(i).setVisible(false);

                     menu.setGroupEnabled(0, false);
                  }
                  break;
            }
         }
      });

      fabAdd = (FloatingActionButton) findViewById(R.id.fabAdd);
      // From another tab, the first click only switches to tab 0 (mudouDeTela) and reveals the
      // name field if it is hidden. A click on tab 0 with the name field visible adds the subject.
      // Example: on tab 1 with the name hidden, one click selects tab 0 and shows the name; a
      // second click calls adicionar.
      fabAdd.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            TabLayout.Tab tabCalcular = null;

            try {
               tabCalcular = tabsStrip.getTabAt(0);
               tabDisciplinas = tabsStrip.getTabAt(1);
            }catch (Exception e){

            }

            boolean mudouDeTela = false;

            if(tabsStrip.getSelectedTabPosition() != 0){
               try {
                  tabCalcular.select();
               }catch (Exception e){

               }

               mudouDeTela = true;
            }

            // Checked again after select(), so a tab switch made just above counts as being on tab
            // 0 here.
            if(tabsStrip.getSelectedTabPosition() == 0) {
               CalcularFragment f = sectionsAdapter.getcF();
               if (f.getNomeDisciplina().getVisibility() != View.VISIBLE) {

                  MenuItem item = menu.findItem(R.id.nomeProvaMenuItem);
                  f.getNomeDisciplina().setVisibility(View.VISIBLE);
                  item.setChecked(true);

               } else if (f.getNomeDisciplina().getVisibility() == View.VISIBLE && !mudouDeTela) {
                  f.adicionar(mainActivity);
               }
            }
         }
      });

      // Built once and shown each time back is pressed. Only the positive button finishes the
      // activity.
      dialogBuilder = new MaterialDialog.Builder(this)
              .content(getResources().getString(R.string.desejaSair))
              .positiveText(getResources().getString(R.string.sim))
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                 @Override
                 public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                 }
              })
              .negativeText(getResources().getString(R.string.nao));

      mainActivity = this;
   }

   /**
    * When resultado is true, leaves edit mode and moves to the subjects tab. Nothing happens when
    * it is false.
    */
   public void adicionou(boolean resultado){
      if(resultado) {
         sairEdicao();
         try {
            tabDisciplinas.select();
         } catch (Exception e) {

         }
      }
   }


   /**
    * Undoes what editarDisciplina set: the plus icon, zero padding, hidden sairEdicaoMenu and an
    * unchecked name item. Needs menu and the Calcular fragment to exist.
    */
   public void sairEdicao(){
      fabAdd.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_plus));
      fabAdd.setPadding(0,0,0,0);
      sectionsAdapter.getcF().sairEdicao();
      menu.findItem(R.id.sairEdicaoMenu).setVisible(false);
      menu.findItem(R.id.nomeProvaMenuItem).setChecked(false);
      modoEdicao = false;
   }

   /**
    * Used by editarDisciplina to move the fab icon. sairEdicao sets the padding back to 0.
    */
   public int dpToPx(int dp) {
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      // Scales by the display density. Example: with density 2, -5 dp gives -10 px.
      return Math.round(dp * displayMetrics.density);
   }


   @Override
   public boolean onCreateOptionsMenu(Menu menu) {

      super.onCreateOptionsMenu(menu);
      getMenuInflater().inflate(R.menu.main_menu, menu);
      this.menu = menu;
      // If the menu is built while another tab is showing, it starts in the same hidden and
      // disabled state that the tab listener gives tab 1.
      if(tabsStrip.getSelectedTabPosition() != 0){
         for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setVisible(false);

         menu.setGroupEnabled(0, false);
      }

      // The exit-edit item always starts hidden. Only editarDisciplina shows it.
      menu.findItem(R.id.sairEdicaoMenu).setVisible(false);
      return true;
   }

   public TabLayout getTabsStrip() {
      return tabsStrip;
   }



   /**
    * Selects tab 0 first, because onOptionsItemSelected only fetches the fragment while tab 0 is
    * selected. Without that step, the toggles below would flip their check marks without changing
    * any fields.
    */
   public void editarDisciplina(Disciplina d){

      long id = d.getId();

      if(tabsStrip.getTabAt(0) != null){
         tabsStrip.getTabAt(0).select();
      }

      CalcularFragment f = sectionsAdapter.getcF();
      f.editarDisciplina(id);

      // The menu handler toggles the checked state, so it is only called while the item is
      // unchecked; the name field is then shown with its item checked.
      if(!menu.findItem(R.id.nomeProvaMenuItem).isChecked())
         onOptionsItemSelected(menu.findItem(R.id.nomeProvaMenuItem));

      // A negative grade means the field is empty, so the fourth grade is enabled only when one is
      // stored, and through the toggle only while its item is unchecked.
      if(d.getNota4() >= 0.0 && !menu.findItem(R.id.quartaProvaMenuItem).isChecked()){
         onOptionsItemSelected(menu.findItem(R.id.quartaProvaMenuItem));
      }

      // The edit icon, with the exit-edit item and modoEdicao below, is the state that sairEdicao
      // reverses.
      fabAdd.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_border_color));

      menu.findItem(R.id.sairEdicaoMenu).setVisible(true);

      modoEdicao = true;

      fabAdd.setPadding(0,0,0,dpToPx(-5));

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      super.onOptionsItemSelected(item);

      CalcularFragment f = null;
      // On other tabs f stays null, so the toggle items flip their check mark and leave the
      // fragment alone.
      if(tabsStrip.getSelectedTabPosition() == 0)
         f = sectionsAdapter.getcF();


      // Lida com cliques no menu
      switch (item.getItemId()) {
         case R.id.sobreNosMenu: {
            Intent i = new Intent(this, SobreNosActivity.class);
            startActivity(i);
            break;
         }
         case R.id.quartaProvaMenuItem: {
            item.setChecked(!item.isChecked());
            if(f != null)
               f.ativarQuartaNota(item.isChecked());
            break;
         }
         case R.id.nomeProvaMenuItem: {
            item.setChecked(!item.isChecked());
            if( f != null )
               f.getNomeDisciplina().setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            break;
         }
         case R.id.limparMenu: {
            // The fields are cleared only when the user confirms. Cancelling leaves them as they
            // are.
            new MaterialDialog.Builder(this)
                    .title(getResources().getString(R.string.limpaCampos))
                    .content(R.string.temCertezaDefinitivo)
                    .positiveText(getResources().getString(R.string.sim))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                       @Override
                       public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                          if(sectionsAdapter.getcF() != null)
                             sectionsAdapter.getcF().limparCampos();
                       }
                    }).negativeText(getResources().getString(R.string.nao))
                    .show();

            break;
         }
         case R.id.sairEdicaoMenu: {
            sairEdicao();
            break;
         }
      }

      // Returns false for every item, including those handled above.
      return false;
   }

   @Override
   public void onBackPressed() {
      // Back never finishes the activity directly; the dialog decides.
      dialogBuilder.show();
   }


}
