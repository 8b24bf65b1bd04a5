/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.raltebex.gramophone.model;

public class MyMp3Song {
}
