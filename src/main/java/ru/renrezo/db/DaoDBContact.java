/*
 * Contact DAO: insert one DBContact, or read back a list of them.
 */
package ru.renrezo.db;

import java.util.List;

import ru.renrezo.obj_db.DBContact;

public interface DaoDBContact {

    void insert(DBContact dbcontact);

    List<DBContact> getContacts();

}
