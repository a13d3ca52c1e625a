package ru.renrezo.obj_db;

/**
 * A history row with the contact joined by phone_no_plus; id_client is null when no contact matched.
 */
public class DBHistoryContact extends DBHistory {

    private Integer id_client;
    private String name;
    private String surname;
    private String patronymic;
    private String email;

    public Integer getId_client() {
        return id_client;
    }

    public void setId_client(Integer id_client) {
        this.id_client = id_client;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
