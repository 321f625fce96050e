package com.velrarex.wallet.business.tabassets.notedetail;

/** The notes come from the local database (the presenter reads it). */
public class NoteDetailModel implements NoteDetailContract.Model {
}
