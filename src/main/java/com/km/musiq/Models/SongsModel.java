package com.km.musiq.Models;

/**
 * One song's tags and file. Every field is text, as read from the media store; Gson stores lists
 * of it as JSON. Name is the title, Image the art path without its "-big.png" or "-small.png"
 * ending.
 */
public class SongsModel {
    String Name;
    String Artist;
    String Album;
    String AlbumArtist;
    String Year;
    String Decade;
    String Genre;
    String Composer;
    String Duration;
    String Path;
    String Folder;
    String Image;

    public String getName() {
        return Name;
    }
    public String getArtist() {
        return Artist;
    }
    public String getAlbum() {
        return Album;
    }
    public String getAlbumartist() {
        return AlbumArtist;
    }
    public String getYear() {
        return Year;
    }
    public String getGenre() {
        return Genre;
    }
    public String getComposer() {
        return Composer;
    }
    public String getDuration() {
        return Duration;
    }
    public String getPath() {
        return Path;
    }
    public String getFolder() {
        return Folder;
    }
    public String getImage() {
        return Image;
    }

    public SongsModel(String name, String artist, String album, String albumArtist, String year, String decade,
                      String genre, String composer, String duration, String path, String folder, String image) {
        Name = name;
        Artist = artist;
        Album = album;
        AlbumArtist = albumArtist;
        Year = year;
        Decade = decade;
        Genre = genre;
        Composer = composer;
        Duration = duration;
        Path = path;
        Folder = folder;
        Image = image;
    }
}
