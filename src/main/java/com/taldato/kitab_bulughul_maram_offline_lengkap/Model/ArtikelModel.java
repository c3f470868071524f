/*
 * Mutable holder for one row's columns plus a list view type, with plain getters and setters that
 * check nothing.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap.Model;

import java.io.Serializable;

/**
 * One row of the artikel table, or (viewType 3) an ad placeholder in a list. Serializable, since
 * DetailFragment gets it through its arguments.
 */
public class ArtikelModel implements Serializable {

    /**
     * Numeric row id, while kategori carries a parent row's id as a String.
     */
    private int id;
    private String judul;
    private String gambar;
    private String konten;
    /**
     * Null on chapter rows; on entry rows it holds the id of their chapter row, such as "1".
     */
    private String kategori;
    /**
     * Seeded as "N"; bookmarking sets "Y" and removing the bookmark sets "N" again.
     */
    private String favorit;
    /**
     * Stays 0 unless set; lists bind text only for 1 and show a banner for 3.
     */
    private int viewType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public String getKonten() {
        return konten;
    }

    public void setKonten(String konten) {
        this.konten = konten;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getFavorit() {
        return favorit;
    }

    public void setFavorit(String favorit) {
        this.favorit = favorit;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
