/*
 * Declares the operations on DBSmsSend records: insert, plus delete and update overloads for one
 * record or a list. It also declares list queries, including slot- and count-limited WhatsApp
 * selections, a lookup by int id, status updates keyed by a String or an int id, date-range and
 * bulk operations, and an int count.
 */
package ru.renrezo.db;

import java.util.List;

import ru.renrezo.obj_db.DBSmsSend;

public interface DaoSmsSend {

    void insertSmsSend(DBSmsSend model);

    void deleteSMSSend(DBSmsSend model);

    void deleteSMSSend(List<DBSmsSend> model);

    void updateSMSSend(DBSmsSend model);

    void updateSMSSend(List<DBSmsSend> models);

    List<DBSmsSend> getSms();

    List<DBSmsSend> getSmsForSend();

    List<DBSmsSend> getWhatsAppForSend();

    List<DBSmsSend> getWhatsAppForSendSlot(int slot);

    List<DBSmsSend> getWhatsAppForSendLimit(int cnt);

    List<DBSmsSend> getSmsStatus();

    void setClearActiveTask(String userID);

    DBSmsSend getSmsByID(int sms_id);

    void updateDataStatus(String sms_id, int status, int code);

    void updateDataStatusNoRoot(int sms_id, int status, int code, String id_from_app);

    void getUpOldSms(String date1, String date2);

    void delSms();

    int getCntTask();
}
