/*
 * Plain holder filled by setters. Only the name is read back; id and status are stored but have no
 * getters.
 */
package com.selroto.models;

/**
 * One game type (single, jodi, ...), in the order the game-types request answers them.
 */
public class GameTypeModels {

    private String id;
    private String name;
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
