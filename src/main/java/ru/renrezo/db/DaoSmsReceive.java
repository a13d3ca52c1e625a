/*
 * Declares the operations on DBSmsReceive records: two insert variants, one-record delete and
 * update, a status update keyed by string id, and two list queries.
 */
package ru.renrezo.db;

import java.util.List;

import ru.renrezo.obj_db.DBSmsReceive;

public interface DaoSmsReceive {
    void insertSms(DBSmsReceive model);

    void insertSmsOrReplace(DBSmsReceive model);

    void deleteSMSSend(DBSmsReceive model);

    void updateSMSSend(DBSmsReceive model);

    void updateStatus(String id, int status);

    List<DBSmsReceive> getSms();

    List<DBSmsReceive> getSmsOrderDate();
}
