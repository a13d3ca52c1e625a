package ru.renrezo.obj_db;

/**
 * One row of the contacts table, one per phone_no_plus.
 */
public class DBContact {

    private int id;
    private String phone;
    private String phone_no_plus;
    private String name;
    private String name_from_phone;
    private String surname;
    private String patronymic;
    private String note;
    private String email;
    private String birthday;
    private String gender;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Also sets phone_no_plus, the key history rows are joined on.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        this.phone_no_plus = phone == null ? null : phone.replace("+", "");
    }

    public String getPhone_no_plus() {
        return phone_no_plus;
    }

    public void setPhone_no_plus(String phone_no_plus) {
        this.phone_no_plus = phone_no_plus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_from_phone() {
        return name_from_phone;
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

    public String getNote() {
        return note;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
