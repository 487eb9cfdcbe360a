/*
 * Supplies the two pager pages, the calculator at position 0 and the subjects list at 1, and keeps
 * references to both fragment instances so MainActivity can reach them through getcF and getdF.
 * getItem creates each fragment at most once and reuses it afterwards. instantiateItem overwrites
 * the references with whatever fragment the pager actually attaches. Until the pager has set up a
 * page, its getter returns null.
 */
package com.evroTec.mayco.passeiUFERSA.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evroTec.mayco.passeiUFERSA.CalcularFragment;
import com.evroTec.mayco.passeiUFERSA.MinhasDisciplinasFragment;
import com.evroTec.mayco.passeiUFERSA.R;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

   final int PAGE_COUNT = 2;
   /**
    * These defaults are replaced in the constructor by resource strings, in the same order as the
    * tabs.
    */
   private String tabTitles[] = new String[] {
           "Calcular",
           "Disciplinas",};

   private CalcularFragment calcularFragment;
   private MinhasDisciplinasFragment minhasDisciplinasFragment;

   public MainFragmentAdapter(FragmentManager fm, Resources resources) {
      super(fm);

      tabTitles = new String[] {
              resources.getString(R.string.tabCalcular),
              resources.getString(R.string.tabDisciplinas),};
   }

   @Override
   public int getCount() {
      return PAGE_COUNT;
   }

   @Override
   public Fragment getItem(int position) {
      Fragment fragment = null;

      switch (position) {
         case 0: {
            // Reuses the existing instance if there is one, so the reference held here stays the
            // same object.
            calcularFragment = calcularFragment == null ? new CalcularFragment() : calcularFragment;

            fragment = calcularFragment;
            break;
         }

         case 1: {
            minhasDisciplinasFragment = minhasDisciplinasFragment == null ? new MinhasDisciplinasFragment() : minhasDisciplinasFragment;
            fragment = minhasDisciplinasFragment;
            break;
         }
      }

      return fragment;
   }

   /**
    * After the activity is recreated the pager restores its fragments without calling getItem, so
    * the fragment it shows is kept here as well.
    */
   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      Object fragment = super.instantiateItem(container, position);
      // Any position other than 0 is treated as the subjects page, which holds because getCount is
      // 2.
      if (position == 0)
         calcularFragment = (CalcularFragment) fragment;
      else
         minhasDisciplinasFragment = (MinhasDisciplinasFragment) fragment;
      return fragment;
   }

   @Override
   public CharSequence getPageTitle(int position) {
      // The position indexes tabTitles directly, so it must be 0 or 1.
      return tabTitles[position];
   }

   public CalcularFragment getcF() {
      return calcularFragment;
   }

   public void setcF(CalcularFragment calcularFragment) {
      this.calcularFragment = calcularFragment;
   }

   public MinhasDisciplinasFragment getdF() {
      return minhasDisciplinasFragment;
   }

   public void setdF(MinhasDisciplinasFragment minhasDisciplinasFragment) {
      this.minhasDisciplinasFragment = minhasDisciplinasFragment;
   }
}
