/*
 * Holds one saved subject as a Realm object with plain getters and setters and no logic of its
 * own. The app and the tests read and write records only through these accessors, and saving one
 * whose id is already stored replaces that record.
 */
package com.evroTec.mayco.passeiUFERSA.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved subject: its name, up to four grades and its mean. A negative grade means absent.
 */
public class Disciplina extends RealmObject {

   /**
    * copyToRealmOrUpdate matches records on this key, so an edited subject keeps its id and is
    * updated in place.
    */
   @PrimaryKey
   private long id;
   private String nome;
   private double nota1, nota2, nota3, nota4, media;

   public long getId() {
      return id;
   }

   public void setId(long id) {
      this.id = id;
   }

   public String getNome() {
      return nome;
   }

   public void setNome(String nome) {
      this.nome = nome;
   }

   public double getNota1() {
      return nota1;
   }

   public void setNota1(double nota1) {
      this.nota1 = nota1;
   }

   public double getNota2() {
      return nota2;
   }

   public void setNota2(double nota2) {
      this.nota2 = nota2;
   }

   public double getNota3() {
      return nota3;
   }

   public void setNota3(double nota3) {
      this.nota3 = nota3;
   }

   public double getNota4() {
      return nota4;
   }

   public void setNota4(double nota4) {
      this.nota4 = nota4;
   }

   public double getMedia() {
      return media;
   }

   public void setMedia(double media) {
      this.media = media;
   }
}
