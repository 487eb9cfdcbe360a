/*
 * Shows a grade calculator with three or four grade fields, computes either the weighted average
 * or the minimum grade still needed, and saves the result as a Realm `Disciplina` record. Each
 * field's validator, text watcher and focus listener update the shared `editado` flags and call
 * `cM.run()`. `run()` reads the fields through `pegarValor` and writes the result views.
 * `editarDisciplina` loads a stored record into the fields and sets `modo`/`id`. `adicionar`
 * validates the fields, writes the record in a transaction and then calls `sairEdicao` to reset
 * the form. The Realm instance is opened in `onCreateView` and closed in `onDestroy`.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.evroTec.mayco.passeiUFERSA.model.Disciplina;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CalcularFragment extends Fragment {

    private FrameLayout frameLayout;
    /**
     * Grade fields in weight order. Index 3 is the optional fourth exam, hidden until enabled.
     */
    private MaterialEditText[] nota = new MaterialEditText[4];
    /**
     * Per-field flag, true while that grade field holds text. `calcular` uses it to decide which
     * grades count as given and which are still missing.
     */
    private boolean[] editado = new boolean[4];
    /**
     * Display format for grades: two decimals rounded half-up and at most two integer digits,
     * which is enough for 10. It uses the device locale, so the decimal separator may be a comma.
     */
    private NumberFormat nB;
    private MaterialEditText nomeDisciplina;
    private boolean certeza = false;
    private Realm realm;
    private RealmResults<Disciplina> disciplinas;
    private boolean resultado;
    private CalculadoraMedia cM = new CalculadoraMedia();
    /**
     * Is "Editar" while a stored record is loaded; `sairEdicao` resets it to empty. `adicionar`
     * uses it to choose between updating and inserting.
     */
    private String modo = "";
    /**
     * Id of the record being edited, or -1. The duplicate-name validator ignores the row with this
     * id.
     */
    private long id = -1;
    /**
     * Names kept index-aligned with `disciplinas`, which is sorted by name, so the duplicate
     * validator can pair `nomesDisciplinas.get(i)` with `disciplinas.get(i)`.
     */
    private List<String> nomesDisciplinas;
    private ArrayAdapter<String> arrayAdapter;
    private Disciplina disciplinaEditar;
    private Menu menu;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_calcular, container, false);

        for (boolean b : this.editado) {
            b = false;
        }

        // Applied to every displayed grade and result. For example, 7.255 is shown as "7.26", or
        // "7,26" in a comma locale.
        this.nB = NumberFormat.getInstance();
        this.nB.setMaximumFractionDigits(2);
        this.nB.setMinimumFractionDigits(2);
        this.nB.setRoundingMode(RoundingMode.HALF_UP);
        this.nB.setMaximumIntegerDigits(2);
        this.nB.setMinimumIntegerDigits(1);

        this.nota[0] = (MaterialEditText) frameLayout.findViewById(R.id.nota1);
        this.nota[1] = (MaterialEditText) frameLayout.findViewById(R.id.nota2);
        this.nota[2] = (MaterialEditText) frameLayout.findViewById(R.id.nota3);
        this.nota[3] = (MaterialEditText) frameLayout.findViewById(R.id.nota4);

        int i = 1;
        // `i` starts at 1 and only drives the "Nota N" labels. `finalI` is the zero-based index
        // that the listeners capture.
        for (final MaterialEditText mt : nota) {
            // Empty text is accepted so a grade can be left open. Any other text must parse to a
            // value from 0 to 10. Unparseable text leaves `val` at -1 and fails.
            mt.addValidator(new METValidator(getResources().getString(R.string.numeroInvalido)) {
                @Override
                public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                    boolean resultado = true;
                    if (text.toString() != "" && !text.toString().isEmpty()){
                        double val = -1;
                        try {
                            // Commas are turned into dots because `nB` may have written the value
                            // with a locale comma.
                            val = Double.parseDouble(text.toString().replace(",","."));
                        } catch (Exception e){

                        }
                        resultado = (val >= 0) && (val <= 10);
                    }
                    return resultado;
                }
            });
            final int finalI = i - 1;
            mt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both branches track emptiness. Only typing by the user (the field has focus)
                    // triggers a recalculation. Text set by code, such as reformatting on focus
                    // loss or loading a record, only updates the flag.
                    if (mt.hasFocus()){
                        editado[finalI] = !s.toString().isEmpty();
                        cM.run();
                    } else {
                        editado[finalI] = !s.toString().isEmpty();
                    }
                }
            });
            mt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On leaving a field its value is normalised. 7.5 becomes "7.50" and invalid
                    // text is cleared. Then the result is recomputed.
                    if (!hasFocus) {
                        if (pegarValor(mt) >= 0) {
                            mt.setText(nB.format(pegarValor(mt)));
                        } else {
                            mt.setText("");
                        }
                        cM.run();
                    }
                }
            });
            mt.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            mt.setFloatingLabelAlwaysShown(true);
            mt.setFloatingLabelText(getResources().getString(R.string.notaComEspaco) + (i++));
            mt.setValidateOnFocusLost(true);
            mt.setAutoValidate(true);
            mt.setShowClearButton(true);
        }
        // The fourth exam starts disabled and hidden. `ativarQuartaNota` or loading a record that
        // has a fourth grade turns it on.
        nota[3].setEnabled(false);
        nota[3].setVisibility(MaterialEditText.GONE);

        nomeDisciplina = (MaterialEditText) frameLayout.findViewById(R.id.disciplinaTE);
        nomeDisciplina.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
        nomeDisciplina.setFloatingLabelAlwaysShown(true);
        nomeDisciplina.setFloatingLabelText(getResources().getString(R.string.nomeDaDisciplina));
        nomeDisciplina.setShowClearButton(true);
        nomeDisciplina.setSingleLine(true);
        nomeDisciplina.setVisibility(MaterialEditText.GONE);

        // Opened once per fragment, as onDestroy closes it once.
        if (realm == null)
            realm = Realm.getInstance(getContext());
        // The results are sorted by name and are live, so they reflect later commits. The plain
        // name list has to be rebuilt after each change.
        disciplinas = realm.where(Disciplina.class).findAllSorted("nome");
        nomesDisciplinas = new ArrayList<>();
        for (int c = 0; c < disciplinas.size(); c++) {
            nomesDisciplinas.add(disciplinas.get(c).getNome());
        }

        nomeDisciplina.addValidator(new METValidator(getResources().getString(R.string.disciplinaVazia)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return !isEmpty;
            }
        });

        nomeDisciplina.addValidator(new METValidator(getResources().getString(R.string.disciplinaJaCadastrada)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                // Rejects a name that matches another record case-insensitively. The record being
                // edited (`id`) may keep its own name.
                for (int i = 0; i < nomesDisciplinas.size(); i++) {
                    if (disciplinas.get(i).getId() != id && nomesDisciplinas.get(i).equalsIgnoreCase(text.toString()) ){
                        return false;
                    }
                }
                return true;
            }
        });

        nomeDisciplina.setAutoValidate(true);
        arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, nomesDisciplinas);

        // First pass so the result views start out consistent with the empty fields.
        cM.run();

        return frameLayout;
    }

    /**
     * Returns the grade held by a view, or -1 when it is empty, invalid, negative or above 10. Plain
     * TextViews such as the result fields go through the second parse, so ">10" or "<0" also yield
     * -1.
     */
    public double pegarValor(View v) {
        double resultado;
        try {
            MaterialEditText mEt = (MaterialEditText) v;
            if (!mEt.validate())
                throw new Exception();
            resultado = Double.parseDouble(mEt.getText().toString().replace(",","."));
        } catch (Exception e) {
            try {
                TextView tV = (TextView) v;
                resultado = Double.parseDouble(tV.getText().toString().replace(",","."));
                if (resultado > 10 || resultado < 0)
                    throw new Exception();
            } catch (Exception e1) {
                resultado = -1;
            }
        }

        return resultado;
    }

    /**
     * Loads the record with this id into the form and switches to edit mode. If no record matches,
     * `d` stays null and each try block catches the failure, so all grades are cleared and the
     * name is left unchanged.
     */
    public void editarDisciplina(long id) {
        Disciplina d = null;

        // The loop ends early by setting `i` to the size once the match is found.
        for (int i = 0; i < disciplinas.size(); i++) {
            if (disciplinas.get(i).getId() == id) {
                d = disciplinas.get(i);
                i = disciplinas.size();
            }
        }
        try {
            // The name field is shown before `d` is read, so it becomes visible even when no
            // record is found.
            if (nomeDisciplina.getVisibility() != MaterialEditText.VISIBLE)
                nomeDisciplina.setVisibility(MaterialEditText.VISIBLE);
            if (d.getNome().isEmpty())
                throw new Exception();
            nomeDisciplina.setText(d.getNome());
        } catch (Exception e){

        }
        try {
            // A stored grade below 0 (the -1 written for an empty field) is shown as an empty
            // field.
            if (!(d.getNota1() >= 0))
                throw new Exception();
            nota[0].setText(nB.format(d.getNota1()));
        } catch (Exception e) {
            nota[0].setText("");
        }
        try {
            if (!(d.getNota2() >= 0))
                throw new Exception();
            nota[1].setText(nB.format(d.getNota2()));
        } catch (Exception e) {
            nota[1].setText("");
        }
        try {
            if (!(d.getNota3() >= 0))
                throw new Exception();
            nota[2].setText(nB.format(d.getNota3()));
        } catch (Exception e) {
            nota[2].setText("");
        }
        try {
            if (!(d.getNota4() >= 0))
                throw new Exception();
            // A stored fourth grade enables and shows the fourth field. A missing one only clears
            // the field and leaves it as it was.
            if (!nota[3].isEnabled()){
                nota[3].setVisibility(MaterialEditText.VISIBLE);
                nota[3].setEnabled(true);
            }
            nota[3].setText(nB.format(d.getNota4()));
        } catch (Exception e) {
            nota[3].setText("");
        }
        modo = "Editar";
        this.id = id;
        // Revalidates the name now that `id` excludes the record itself from the duplicate check.
        nomeDisciplina.validate();
        cM.run();
    }

    /**
     * Asks for confirmation, then validates and saves. Every outcome (saved, invalid, declined)
     * reports back through `mA.adicionou`.
     */
    public void adicionar(final MainActivity mA) {
        certeza = false;
        new MaterialDialog.Builder(getContext())
            .title(getResources().getString(modo.equalsIgnoreCase("Editar") ? R.string.editarNota : R.string.criarNova))
                .content(getResources().getString(R.string.temCerteza))
                .positiveText(getResources().getString(R.string.sim))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        boolean valido = true;
                        String campo = "";
                        //Valida disciplina
                        if (nomeDisciplina.getVisibility() == MaterialEditText.VISIBLE) {
                            valido = nomeDisciplina.validate();
                            if (!valido)
                                campo = nomeDisciplina.getFloatingLabelText().toString();
                            else
                                campo = "";
                        }
                        //Valida notas
                        if (valido) {
                            // Stops at the first invalid grade and keeps its label for the error
                            // dialog.
                            for (int i = 0 ; i < nota.length ; i++) {
                                MaterialEditText mt = nota[i];
                                if (!mt.validate()) {
                                    valido = false;
                                    campo = mt.getFloatingLabelText().toString();
                                    i = nota.length;
                                }
                            }
                        }
                        if (valido){
                            Disciplina d = new Disciplina();
                            realm.beginTransaction();
                            // In edit mode the managed row is fetched inside the transaction and
                            // renamed, and its grades are overwritten below.
                            if (modo.equalsIgnoreCase("Editar")) {
                                if (id >= 0) {
                                    d = realm.where(Disciplina.class).equalTo("id", id).findFirst();
                                    d.setNome(nomeDisciplina.getText().toString());
                                }
                            } else {
                                d = new Disciplina();
                                if (nomeDisciplina.getVisibility() == MaterialEditText.VISIBLE)
                                    d.setNome(nomeDisciplina.getText().toString());
                                else
                                    d.setNome(" - ");
                                // The new id is the highest existing id plus one. If `max` fails,
                                // for example on an empty table, `nId` stays 0 and the first
                                // record gets id 1.
                                long nId = 0;
                                try {
                                    nId = disciplinas.max("id").longValue();
                                } catch (Exception e) {

                                }
                                nId++;
                                d.setId(nId);
                            }
                            // Empty or invalid grade fields are stored as -1, which
                            // `editarDisciplina` later shows as empty.
                            d.setNota1(pegarValor(nota[0]));d.setNota2(pegarValor(nota[1]));d.setNota3(pegarValor(nota[2]));d.setNota4(pegarValor(nota[3]));
                            // When the reduced average is on screen it is the three-grade average,
                            // because the main result then holds the needed fourth grade. Texts
                            // like ">10" parse to -1.
                            if (frameLayout.findViewById(R.id.mediaReduzido).getVisibility() != TextView.VISIBLE)
                                d.setMedia(pegarValor(frameLayout.findViewById(R.id.resultado)));
                            else
                                d.setMedia(pegarValor(frameLayout.findViewById(R.id.mediaReduzido)));
                            realm.copyToRealmOrUpdate(d);
                            realm.commitTransaction();
                            // Rebuilt after the commit so the name list matches the live,
                            // re-sorted results again.
                            nomesDisciplinas.clear();
                            for (int i = 0 ; i < disciplinas.size() ; i++) {
                                nomesDisciplinas.add(disciplinas.get(i).getNome());
                            }
                            // sairEdicao() limpa o modo, por isso ele é guardado antes
                            String modoAnterior = modo;
                            sairEdicao();
                            resultado = true;
                            if (modoAnterior.equalsIgnoreCase("Editar")) {
                                Toast.makeText(getContext(), getResources().getString(R.string.disciplinaToast) + d.getNome() + getResources().getString(R.string.editadaToast), Toast.LENGTH_SHORT).show();
                                sairEdicao();
                            } else if (modoAnterior.equalsIgnoreCase("Criar")){
                                Toast.makeText(getContext(), getResources().getString(R.string.disciplinaToast) + d.getNome() + getResources().getString(R.string.criadaToast), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.disciplinaToast) + d.getNome() + getResources().getString(R.string.criadaToast), Toast.LENGTH_SHORT).show();
                            }
                            mA.adicionou(resultado);
                        } else {
                            new MaterialDialog.Builder(getContext())
                                    .title(getResources().getString(R.string.ertor))
                                    .content(getResources().getString(R.string.oCampoInvalido) + campo + getResources().getString(R.string.finalCampoInvalido))
                                    .positiveText(getResources().getString(R.string.ok))
                                    .show();
                            resultado = false;
                            mA.adicionou(resultado);
                        }
                    }
                })
                .negativeText(getResources().getString(R.string.nao))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        resultado = false;
                        mA.adicionou(resultado);
                    }
                })
                .show();
    }

    public boolean isResultado() {
        return resultado;
    }

    /**
     * Resets the form to create mode. The name field is cleared and hidden, grades are cleared
     * through `limparCampos` (which recomputes), and `id` returns to -1.
     */
    public void sairEdicao() {
        arrayAdapter.notifyDataSetChanged();
        nomeDisciplina.setText("");
        nomeDisciplina.setVisibility(MaterialEditText.GONE);
        limparCampos();
        modo = "";
        id = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While paused, the live results may have changed, so the names are reloaded and all
        // fields revalidated against them.
        nomesDisciplinas.clear();
        for (int c = 0; c < disciplinas.size(); c++) {
            nomesDisciplinas.add(disciplinas.get(c).getNome());
        }
        arrayAdapter.notifyDataSetChanged();
        nomeDisciplina.validate();
        for (MaterialEditText mt: nota) {
            mt.validate();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Turning the fourth exam off clears its text, hint and flag, so `calcular` no longer treats
     * it as given. Either way the result is recomputed.
     */
    public void ativarQuartaNota(boolean quarta) {
        nota[3].setEnabled(quarta);
        if (!nota[3].isEnabled()) {
            nota[3].setVisibility(MaterialEditText.GONE);
            nota[3].setText("");
            nota[3].setHint("");
            editado[3] = false;
        } else
            nota[3].setVisibility(MaterialEditText.VISIBLE);
        cM.run();
    }

    /**
     * Clearing runs the text watchers, which set `editado` to false for each field. `cM.run()`
     * then recomputes once for the empty form.
     */
    public void limparCampos() {
        for (MaterialEditText E : nota) {
            E.setText("");
        }
        cM.run();
    }

    /**
     * Validates before returning so the caller sees the current error state.
     */
    public MaterialEditText getNomeDisciplina() {
        nomeDisciplina.validate();
        return nomeDisciplina;
    }

    private class CalculadoraMedia implements Runnable {

        boolean quarta, todos, todosTres;
        boolean negou = false;

        /**
         * Grades 1 to 3 are weighted 2, 3 and 4 (sum 9). When every counted grade is given, it
         * returns the weighted average. Otherwise it returns the grade each missing field needs to
         * reach 7 (three grades) or 5 (with the fourth exam).
         */
        public double calcular() {

            // Pesos 2, 3 e 4 nas três primeiras notas e 3 na quarta
            double[] valores = new double[quarta ? 4 : 3];
            for (int i = 0, l = quarta ? 4 : 3; i < l; i++) {
                if (editado[i]) {
                    // Stores the weighted value. For example, grade 8 in field 3 becomes 32.
                    valores[i] = pegarValor(nota[i]) * (i < 3 ? i + 2 : 3);
                } else {
                    todosTres = i < 3 ? false : todosTres;
                    todos = false;
                }
            }

            double resultadoNescessario;

            // Three grades 6, 7, 8 give 65/9 ≈ 7.22. With the fourth exam, the loop at i=3
            // computes (7 × 7.22 + 3 × n4) / 10, so n4 = 5 gives ≈ 6.56.
            if (todos) {
                resultadoNescessario = 0;
                for (int i = 0; i < valores.length; i++) {
                    if (i < 3) {
                        resultadoNescessario = resultadoNescessario + (valores[i] / 9);
                    } else {
                        resultadoNescessario *= i == 3 ? 7 : 1;
                        resultadoNescessario += valores[i];
                        resultadoNescessario /= i + 1 >= valores.length ? 10 : 1;
                    }
                }
            } else {
                // 63 is 7 × 9 and 50 is 5 × 10, the weighted totals for passing. Given values are
                // subtracted and `c` sums the weights of the missing fields.
                resultadoNescessario = quarta ? 50 : 63;
                double c = 0;
                for (int i = 0; i < valores.length; i++) {
                    if (!quarta) {
                        if (editado[i])
                            resultadoNescessario -= valores[i];
                        else
                            c += (i + 2);
                        // Divides only at the last index. For example, 6 and 7 given leaves 63 −
                        // 12 − 21 = 30, and c = 4 gives 7.5 needed in field 3.
                        resultadoNescessario /= i + 1 >= 3 ? c : 1;
                    } else {
                        if (editado[i]) {
                            // The first three weights are scaled by 7/9 to match the final
                            // formula. Grades 6, 5, 4 leave 50 − 43 × 7/9 ≈ 16.56, and c = 3 gives
                            // ≈ 5.52 needed on the fourth exam.
                            resultadoNescessario -= i < 3 ? valores[i] * 7 / 9 : valores[i] * 1;
                        } else if (i < 3) {
                            c += (i + 2) * 7.0 / 9;
                        } else {
                            c += 3;
                        }
                        resultadoNescessario /= i + 1 >= valores.length ? c : 1;
                    }
                }
            }

            return resultadoNescessario;
        }

        /**
         * Clears all result views, then computes twice. The first pass uses three grades only. The
         * second pass uses the fourth exam when it is enabled, or when the three-grade average
         * falls in [3.5, 7).
         */
        @Override
        public void run() {
            TextView tV = (TextView) frameLayout.findViewById(R.id.resultado);
            tV.setText("");
            TextView mediaReduzida = (TextView) frameLayout.findViewById(R.id.mediaReduzido);
            mediaReduzida.setVisibility(TextView.GONE);
            TextView tituloMediaReduzida = (TextView) frameLayout.findViewById(R.id.textViewTituloMediaReduzido);
            tituloMediaReduzida.setVisibility(TextView.GONE);
            TextView situacaoReduzida = (TextView) frameLayout.findViewById(R.id.textViewSituacaoReduzido);
            situacaoReduzida.setText("");
            TextView titulo = (TextView) frameLayout.findViewById(R.id.textViewTitulo);
            titulo.setText("");

            todos = todosTres = true;
            quarta = false;

            // With `quarta` false this is the three-grade average if all three are given,
            // otherwise the needed grade. It is later shown as the reduced average.
            double media = calcular();
            new MaterialDialog.Builder(getContext())
                                    .title(getResources().getString(R.string.atencao))
                                    .positiveText(getResources().getString(R.string.sim))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            onOptionsItemSelected(menu.findItem(R.id.quartaProvaMenuItem));
                                            negou = true;
                                        }
                                    })
                                    .negativeText(getResources().getString(R.string.nao))
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            negou = true;
                                        }
                                    });
            if (todos){
                if (media < 7 && media >= 3.5) {
                    quarta = true;
                } else {
                    quarta = nota[3].isEnabled();
                }
            } else {
                quarta = nota[3].isEnabled();
            }
            double d = calcular();
            String val;
            // Values outside 0 to 10 are shown as ">10" or "<0", because `nB` would print them
            // with a misleading format.
            if (d > 10)
                val = ">10";
            else if (d < 0)
                val = "<0";
            else
                val = nB.format(d);
            if (todos){
                titulo.setText(getResources().getString(R.string.mediaE));
                tV.setText(val);

                // Passing requires 7 without the fourth exam and 5 with it.
                if (d < 7 && !quarta) {
                    situacaoReduzida.setText(getResources().getString(R.string.mensagemReprovado));
                }else if (d < 5 && quarta){
                    situacaoReduzida.setText(getResources().getString(R.string.mensagemReprovado));
                } else {
                    situacaoReduzida.setText(getResources().getString(R.string.mensagemAprovado));
                }
            } else {
                // All three grades are given and the fourth exam is due but hidden. The view shows
                // the minimum fourth grade, the reduced average and a status: fourth exam needed
                // for [3.5, 7), failed below 3.5, passed otherwise.
                if (todosTres && nota[3].getVisibility() != MaterialEditText.VISIBLE){
                    titulo.setText(getResources().getString(R.string.notaMinimaQuarta));
                    tV.setText(val);
                    tituloMediaReduzida.setVisibility(TextView.VISIBLE);
                    mediaReduzida.setVisibility(TextView.VISIBLE);
                    mediaReduzida.setText(nB.format(media));
                    if (media < 7 && media >= 3.5) {
                        situacaoReduzida.setText(getResources().getString(R.string.mensagemQuarta));
                    } else if (media < 3.5) {
                        situacaoReduzida.setText(getResources().getString(R.string.mensagemReprovado));
                    } else
                        situacaoReduzida.setText(getResources().getString(R.string.mensagemAprovado));

                } else {
                    // Otherwise the needed grade appears as the hint of each empty field. For
                    // example, "7.50" appears in field 3 when fields 1 and 2 hold 6 and 7.
                    for (int i = 0, l = quarta ? 4 : 3 ; i < l ; i++) {
                        if (!editado[i])
                            nota[i].setHint(val);
                    }
                }
            }


            try {
                this.finalize();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
