package com.evroTec.mayco.passeiUFERSA;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evroTec.mayco.passeiUFERSA.adapter.DisciplinaAdapter;
import com.evroTec.mayco.passeiUFERSA.model.Disciplina;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Lists the saved Disciplinas by name; each one expands to its grades and chart.
 */
public class MinhasDisciplinasFragment extends Fragment {

    private Realm realm;
    private DisciplinaAdapter disciplinaAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_minhas_disciplinas, container, false);

        // Opened once per fragment, as onDestroy closes it once.
        if (realm == null)
            realm = Realm.getInstance(getContext());
        RealmResults<Disciplina> disciplinas = realm.where(Disciplina.class).findAllSorted("nome");
        disciplinaAdapter = new DisciplinaAdapter((MainActivity) getActivity(), getContext(), disciplinas);

        ExpandableListView listaDisciplinas = (ExpandableListView) view.findViewById(R.id.listaDisciplinas);
        listaDisciplinas.setAdapter(disciplinaAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subjects saved on Calcular show up when this tab comes back.
        disciplinaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
