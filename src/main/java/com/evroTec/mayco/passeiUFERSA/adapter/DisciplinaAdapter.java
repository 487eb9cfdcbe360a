/*
 * Shows a live Realm query of subjects in an expandable list. Each subject is one group row with
 * its name and an overflow button, and one child row with its four grades, its average and a
 * horizontal bar chart. From the overflow popup the subject can be sent to
 * MainActivity.editarDisciplina or, after the user confirms, deleted from Realm inside a
 * transaction, after which the list refreshes. A negative grade means empty: its label shows a
 * placeholder, its bar is drawn at zero, and a negative fourth grade hides that row and its bar.
 * View holders kept in each row's tag let recycled rows skip the findViewById lookups.
 */
package com.evroTec.mayco.passeiUFERSA.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.evroTec.mayco.passeiUFERSA.MainActivity;
import com.evroTec.mayco.passeiUFERSA.R;
import com.evroTec.mayco.passeiUFERSA.model.Disciplina;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DisciplinaAdapter extends BaseExpandableListAdapter {

   /**
    * Read on every call, so after a delete the count and the positions move with the query.
    */
   private RealmResults<Disciplina> disciplinas;
   private LayoutInflater layoutInflater;
   private Context context;

   private MainActivity mainActivity;

   public DisciplinaAdapter(MainActivity mainActivity, Context context, RealmResults<Disciplina> disciplinas){
      this.disciplinas = disciplinas;
      this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;
      this.mainActivity = mainActivity;
   }

   @Override
   public int getGroupCount() {
      return disciplinas.size();
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      // Always one child: the detail panel of the subject.
      return 1;
   }

   @Override
   public Object getGroup(int groupPosition) {
      // The group object is the name string, which getGroupView casts back to String.
      return disciplinas.get(groupPosition).getNome();
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      // Returns the whole Disciplina whatever childPosition is, since there is only one child.
      return disciplinas.get(groupPosition);
   }

   @Override
   public long getGroupId(int groupPosition) {
      // Ids are plain positions and shift after a delete, which fits hasStableIds returning false.
      return groupPosition;
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      return childPosition;
   }

   @Override
   public boolean hasStableIds() {
      return false;
   }

   @Override
   public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

      ViewGroupHandler viewGroupHandler;


      if(convertView == null)
      {
         // A new row is inflated only when there is none to recycle, and its holder is cached in
         // the tag for later binds.
         convertView = layoutInflater.inflate(R.layout.disciplina_group,null);

         viewGroupHandler = new ViewGroupHandler();

         viewGroupHandler.tv = (TextView) convertView.findViewById(R.id.textViewDisciplina);
         viewGroupHandler.imageButton = (ImageButton) convertView.findViewById(R.id.moreMenuDisciplinas);

         convertView.setTag(viewGroupHandler);

      }else
      {
         viewGroupHandler = (ViewGroupHandler) convertView.getTag();
      }

      viewGroupHandler.tv.setText( (String) getGroup(groupPosition));

      // A final copy, so the anonymous listener can reach the holder.
      final ViewGroupHandler handler = viewGroupHandler;
      // The listener is set again on every bind, so a recycled row always uses its current
      // groupPosition.
      viewGroupHandler.imageButton.setOnClickListener( new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(context, handler.imageButton );

            popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
               @Override
               public boolean onMenuItemClick(MenuItem item) {
                  switch (item.getItemId()){
                     case R.id.usarMenuItem:
                        try{

                           // Child 0 is the only child of the group, so this yields the subject of
                           // the row that was tapped.
                           Disciplina d = (Disciplina) getChild(groupPosition, 0);
                           mainActivity.editarDisciplina(d);
                        }catch (Exception e){

                        }
                        break;
                     case R.id.excluirMenuItem:
                        new MaterialDialog.Builder(context)
                                .title(context.getResources().getString(R.string.excluir))
                                .content(context.getResources().getString(R.string.temCertezaDefinitivo))
                                .positiveText(context.getResources().getString(R.string.sim))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                   @Override
                                   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                      // A Realm instance is opened just for this delete. The
                                      // removal must happen between begin and commit, and the
                                      // instance is closed afterwards. groupPosition is looked up
                                      // in the live results when the user confirms.
                                      Realm realm = Realm.getInstance(context);
                                      realm.beginTransaction();
                                      disciplinas.get(groupPosition).removeFromRealm();
                                      realm.commitTransaction();
                                      realm.close();
                                      // Redraws the list so the removed group goes away.
                                      notifyDataSetChanged();
                                   }
                                }).negativeText(context.getResources().getString(R.string.nao))
                                .show();
                        break;
                  }
                  return false;
               }
            });
            popupMenu.show();
         }
      });

      // The button in the row is not focusable, so taps on the rest of the row still reach the
      // list and expand or collapse the group.
      viewGroupHandler.imageButton.setFocusable(false);

      return convertView;
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      ViewItemHandler viewItemHandler;

      if(convertView == null){
         convertView = layoutInflater.inflate(R.layout.disciplina_item, null);

         viewItemHandler = new ViewItemHandler();

         viewItemHandler.tv1 = (TextView) convertView.findViewById(R.id.textViewNota1Item);
         viewItemHandler.tv2 = (TextView) convertView.findViewById(R.id.textViewNota2Item);
         viewItemHandler.tv3 = (TextView) convertView.findViewById(R.id.textViewNota3Item);
         viewItemHandler.tv4 = (TextView) convertView.findViewById(R.id.textViewNota4Item);
         viewItemHandler.media = (TextView) convertView.findViewById(R.id.textViewMedia);
         viewItemHandler.grafico = (HorizontalBarChart) convertView.findViewById(R.id.grafico);

         convertView.setTag(viewItemHandler);
      } else {
         viewItemHandler = (ViewItemHandler) convertView.getTag();
      }

      Disciplina d = (Disciplina) getChild(groupPosition, childPosition);

      // Each label is its prefix plus either the grade or the empty symbol. Example: nota1 7.5
      // gives the prefix followed by 7.5; nota1 -1 gives the prefix followed by the empty symbol.
      viewItemHandler.tv1.setText(d.getNota1() >= 0.0 ? context.getResources().getString(R.string.nota1ComDoisPontosEEspaco) + d.getNota1() : context.getResources().getString(R.string.nota1ComDoisPontosEEspaco) + context.getResources().getString(R.string.simboloVazio));
      viewItemHandler.tv2.setText(d.getNota2() >= 0.0 ? context.getResources().getString(R.string.nota2ComDoisPontosEEspaco) + d.getNota2() : context.getResources().getString(R.string.nota2ComDoisPontosEEspaco) + context.getResources().getString(R.string.simboloVazio));
      viewItemHandler.tv3.setText(d.getNota3() >= 0.0 ? context.getResources().getString(R.string.nota3ComDoisPontosEEspaco) + d.getNota3() : context.getResources().getString(R.string.nota3ComDoisPontosEEspaco) + context.getResources().getString(R.string.simboloVazio));
      viewItemHandler.tv4.setText(d.getNota4() >= 0.0 ? context.getResources().getString(R.string.nota4ComDoisPontosEEspaco) + d.getNota4() : context.getResources().getString(R.string.nota4ComDoisPontosEEspaco) + context.getResources().getString(R.string.simboloVazio));
      // Hiding this row also drives the chart below, which reads this visibility to decide whether
      // a fourth bar is drawn.
      viewItemHandler.tv4.setVisibility(d.getNota4() < 0.0 ? View.GONE : View.VISIBLE);

      // A negative average leaves the field blank.
      viewItemHandler.media.setText(d.getMedia() >= 0.0 ? "" + d.getMedia() : "");


      // Uses the row's current height. A row that was just inflated has not been laid out yet, so
      // on its first bind this height is 0.
      viewItemHandler.grafico.setMinimumHeight(convertView.getHeight());
      // Axis text and axes are hidden. The left axis is fixed at 0 to 10 with autoscale off, so
      // bar lengths can be compared from one subject to another.
      viewItemHandler.grafico.getAxisLeft().setTextSize(0);
      viewItemHandler.grafico.getAxisRight().setTextSize(0);
      viewItemHandler.grafico.setDescription("");
      viewItemHandler.grafico.setDrawGridBackground(false);
      viewItemHandler.grafico.getAxisLeft().setAxisMinValue(0);
      viewItemHandler.grafico.getAxisLeft().setAxisMaxValue(10);
      viewItemHandler.grafico.getAxisLeft().setEnabled(false);
      viewItemHandler.grafico.getXAxis().setEnabled(false);
      viewItemHandler.grafico.getAxisRight().setEnabled(false);
      viewItemHandler.grafico.getLegend().setEnabled(false);

      viewItemHandler.grafico.setAutoScaleMinMaxEnabled(false);

      // Every touch, drag, zoom and highlight option is turned off, so the chart is for display
      // only inside the list.
      viewItemHandler.grafico.setClickable(false);

      viewItemHandler.grafico.setTouchEnabled(false);
      viewItemHandler.grafico.setDragEnabled(false);
      viewItemHandler.grafico.setScaleEnabled(false);
      viewItemHandler.grafico.setScaleXEnabled(false);
      viewItemHandler.grafico.setScaleYEnabled(false);

      viewItemHandler.grafico.setPinchZoom(false);
      viewItemHandler.grafico.setDoubleTapToZoomEnabled(false);

      viewItemHandler.grafico.setHighlightPerDragEnabled(false);
      viewItemHandler.grafico.setHighlightPerTapEnabled(false);

      // Entries are added as nota4 (when shown), then nota3, nota2 and nota1, each at x index
      // entries.size(). With four grades that gives indices 0 to 3; without the fourth, nota3 to
      // nota1 take 0 to 2.
      ArrayList<BarEntry> entries = new ArrayList<>();

      if(viewItemHandler.tv4.getVisibility() == View.VISIBLE){
         entries.add(new BarEntry(d.getNota4() >= 0.0 ? (float) d.getNota4() : 0, 0));
      }

      entries.add(new BarEntry(d.getNota3() >= 0.0 ? (float) d.getNota3() : 0, entries.size()));
      entries.add(new BarEntry(d.getNota2() >= 0.0 ? (float) d.getNota2() : 0, entries.size()));
      entries.add(new BarEntry(d.getNota1() >= 0.0 ? (float) d.getNota1() : 0, entries.size()));

      BarDataSet barDataSet = new BarDataSet(entries, "");
      barDataSet.setColor(ContextCompat.getColor(context, R.color.colorAccent));
      barDataSet.setBarSpacePercent(30f);

      // This BarData constructor takes one x label per entry, so an array of empty strings the
      // same length as entries is passed.
      String[] valores = new String[entries.size()];
      for(int j = 0; j < valores.length; j++)
         valores[j] = "";

      BarData barData = new BarData(valores, barDataSet);
      viewItemHandler.grafico.setData(barData);

      // Forces a redraw, because a recycled chart may still show the data of another row.
      viewItemHandler.grafico.invalidate();

      return convertView;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   /**
    * Cached lookups for a child row, stored in its tag.
    */
   class ViewItemHandler{
      TextView tv1, tv2, tv3, tv4, media;
      HorizontalBarChart grafico;
   }

   /**
    * Cached lookups for a group row, stored in its tag.
    */
   class ViewGroupHandler{
      TextView tv;
      ImageButton imageButton;
   }
}
