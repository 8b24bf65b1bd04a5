package com.raltebex.gramophone.model;

/** One tile of the home grid: a genre and its cover image. */
public class Home {

    private final String genre;
    private final String image;

    public Home(String genre, String image) {
        this.genre = genre;
        this.image = image;
    }

    public String getGenre() {
        return genre;
    }

    public String getImage() {
        return image;
    }
}
