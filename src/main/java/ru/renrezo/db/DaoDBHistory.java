/*
 * Declares contact-history storage: adding an entry, three paged reads taking an offset and limit
 * (one filtered by a phone string), and deleting one phone's history or all of it.
 */
package ru.renrezo.db;

import java.util.List;

import ru.renrezo.obj_db.DBHistory;
import ru.renrezo.obj_db.DBHistoryContact;

public interface DaoDBHistory {

    void insertToHistory(DBHistory dbHistory);

    List<DBHistoryContact> getHistoryGroup(int _offset, int _limit);

    List<DBHistoryContact> getHistory(int _offset, int _limit);

    List<DBHistoryContact> getHistoryPhone(String _phone, int _offset, int _limit);

    void deletePhoneHistory(String _phone);

    void deleteAllHistory();

}
