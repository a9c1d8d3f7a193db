/*
 * Holds one song-table row as plain strings: id, file name, category, favourite flag and display
 * name. The constructors assign fields with no checks. The display name sits in a single field,
 * _origionalname, which has two getter/setter pairs, so a write through either pair shows in both.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_HelperSQLite;

public class Tool_RingtoneSetup {
    //private variables
    private String iD, name, category, favourite, _origionalname;

    //Empty constructor
    public Tool_RingtoneSetup(){

    }
    //Constructor
    public Tool_RingtoneSetup(String name,
                              String category,
                              String favourite, String origionalName){

        // This constructor leaves iD null; it builds rows for insert, where the id column is
        // omitted and SQLite assigns one because id is declared INTEGER PRIMARY KEY.
        this.name = name;
        this.category = category;
        this.favourite = favourite;
        this._origionalname = origionalName;
    }

    public Tool_RingtoneSetup(String ID, String name,
                              String category,
                              String favourite, String origionalName){
        this.iD = ID;
        this.name = name;
        this.category = category;
        this.favourite = favourite;
        this._origionalname = origionalName;
    }

    //getting data
    public final String getCategory() {

        return category;
    }

    //setting data
    public final void setCategory(String category) {

        this.category = category;
    }

    public final String getFavourite() {

        return favourite;
    }

    public final void setFavourite(String favourite) {

        this.favourite = favourite;
    }

    public final String get_origionalname() {

        return _origionalname;
    }

    public final void set_origionalname(String origionalName) {

        this._origionalname = origionalName;
    }

    public final String getName() {

        return name;
    }

    public final void setName(String name) {

        this.name = name;
    }

    public final String getID() {

        return iD;
    }

    public final void setID(String ID) {

        this.iD = ID;
    }

    /**
     * Writes the same field as set_origionalname; the insert code reads the display name through
     * getshowName.
     */
    public final void setshowName(String orginalName){
        this._origionalname = orginalName;
    }

    public final String getshowName(){
        return _origionalname;
    }
}
