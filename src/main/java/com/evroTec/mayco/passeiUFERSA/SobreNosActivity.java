/*
 * Shows the about screen; onCreate only inflates its layout, whose text MainActivityTest compares
 * with sobreNosTexto.
 */
package com.evroTec.mayco.passeiUFERSA;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells what the app calculates.
 */
public class SobreNosActivity extends AppCompatActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_sobre_nos);
   }
}
