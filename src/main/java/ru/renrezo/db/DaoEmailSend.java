/*
 * Declares reads, inserts and updates of DBEmailSend records, plus deletion, with list forms for
 * batch update and delete.
 */
package ru.renrezo.db;

import java.util.List;

import ru.renrezo.obj_db.DBEmailSend;

public interface DaoEmailSend {
    void delete(List<DBEmailSend> list);

    DBEmailSend getEmailByID(int id);

    List<DBEmailSend> getEmailStatus();

    void insertEmailSend(DBEmailSend emailSend);

    void update(List<DBEmailSend> list);

    void update(DBEmailSend emailSend);
}
