/*
 * Pairs a folder name with its list of songs, both set by the constructor and replaceable later
 * through plain getters and setters.
 */
package com.km.musiq.Models;

import java.util.List;

public class FolderModel {
    String Name;
    List<SongsModel> Songs;

    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    /**
     * Returns the stored list itself, so edits to it change this folder's songs.
     */
    public List<SongsModel> getSongs() {
        return Songs;
    }
    public void setSongs(List<SongsModel> songs) {
        Songs = songs;
    }

    public FolderModel(String name, List<SongsModel> songs) {
        Name = name;
        Songs = songs;
    }
}
