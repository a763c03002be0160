/*
 * Holds one TeaBean with its list of GradeBean entries, plus a list of FamBean entries that each
 * point at one GradeBeanX. The outer type and TeaBean move only through Java serialization.
 * GradeBean, FamBean and GradeBeanX can also be written to an Android Parcel one object at a time;
 * each writeToParcel writes its fields in a fixed order that its Parcel constructor reads back in
 * the same order. List getters turn null into a fresh empty list and String getters turn null into
 * an empty string, but getTea and FamBean.getGrade return the stored object as it is, so either
 * can be null.
 */
package com.elterel.modules.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 老师管辖的全部班级和年级
 */

public class GradeAndStuListBean  implements Serializable {

    /**
     * Returned unchanged by getTea, so it stays null until setTea runs or deserialization fills
     * it.
     */
    private TeaBean Tea;
    private List<FamBean> Fam;

    public TeaBean getTea() {
        return Tea;
    }

    public void setTea(TeaBean Tea) {
        this.Tea = Tea;
    }

    public List<FamBean> getFam() {
        // For a null field this returns a new ArrayList that is not stored in Fam, so anything a
        // caller adds to it is lost; attach a list with setFam first.
        if (Fam == null) {
            return new ArrayList<>();
        }
        return Fam;
    }

    public void setFam(List<FamBean> Fam) {
        this.Fam = Fam;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing list appears as null here even though getFam would
        // return an empty list.
        return "GradeAndStuListBean{" +
                "Tea=" + Tea +
                ", Fam=" + Fam +
                '}';
    }

    /**
     * Implements Serializable only, with no Parcel form of its own, so it moves inside the outer
     * bean through Java serialization; every non-transient field it holds must stay serializable
     * for that to succeed.
     */
    public static class TeaBean implements Serializable {

        private int UserID;
        private String SchSerID;
        private String UserType;
        private List<GradeBean> Grade;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getSchSerID() {
            // Null becomes an empty string, so callers need no null check but cannot tell a
            // missing value from an empty one.
            return SchSerID == null ? "" : SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getUserType() {
            return UserType == null ? "" : UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public List<GradeBean> getGrade() {
            // Same detached empty list as getFam when Grade is null.
            if (Grade == null) {
                return new ArrayList<>();
            }
            return Grade;
        }

        public void setGrade(List<GradeBean> Grade) {
            this.Grade = Grade;
        }

        @Override
        public String toString() {
            return "TeaBean{" +
                    "UserID=" + UserID +
                    ", SchSerID='" + SchSerID + '\'' +
                    ", UserType='" + UserType + '\'' +
                    ", Grade=" + Grade +
                    '}';
        }

        /**
         * Implements both Parcelable and Serializable, so it can travel inside the serialized
         * TeaBean or be written to a Parcel on its own, carrying its select flag along with ID and
         * name.
         */
        public static class GradeBean implements Parcelable, Serializable{

            private int ID;
            private String Name;
            private boolean select;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name == null ? "" : Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public int describeContents() {
                // Zero declares that the parcelled data contains no special objects such as file
                // descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the parcel format: the Parcel constructor must read an int, a
                // string, then a byte in exactly this sequence, or every later value is misread.
                dest.writeInt(this.ID);
                dest.writeString(this.Name);
                // True is stored as byte 1 and false as 0, and the reader treats any non-zero byte
                // as true.
                dest.writeByte(this.select ? (byte) 1 : (byte) 0);
            }

            /**
             * The no-argument constructor is for ordinary creation; the Parcel constructor below
             * is reached only through CREATOR.
             */
            public GradeBean() {
            }

            protected GradeBean(Parcel in) {
                this.ID = in.readInt();
                this.Name = in.readString();
                this.select = in.readByte() != 0;
            }

            /**
             * The Android runtime looks up this public static field by the name CREATOR to rebuild
             * instances; newArray only allocates a typed array whose slots start null.
             */
            public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
                @Override
                public GradeBean createFromParcel(Parcel source) {
                    return new GradeBean(source);
                }

                @Override
                public GradeBean[] newArray(int size) {
                    return new GradeBean[size];
                }
            };

            @Override
            public String toString() {
                return "GradeBean{" +
                        "ID=" + ID +
                        ", Name='" + Name + '\'' +
                        ", select=" + select +
                        '}';
            }
        }

    }

    /**
     * Parcelable and Serializable like GradeBean; its GradeBeanX is written inside the same parcel
     * record, so changing either type's parcel layout affects reading the other.
     */
    public static class FamBean implements Parcelable, Serializable{

        private int UserID;
        private String UserName;
        private GradeBeanX Grade;
        private String SchSerID;
        private String UserType;
        private boolean select;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName == null ? "" : UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        /**
         * Unlike the other getters here, this has no fallback and returns null when no grade was
         * set.
         */
        public GradeBeanX getGrade() {
            return Grade;
        }

        public void setGrade(GradeBeanX Grade) {
            this.Grade = Grade;
        }

        public String getSchSerID() {
            return SchSerID == null ? "" : SchSerID;
        }

        public void setSchSerID(String SchSerID) {
            this.SchSerID = SchSerID;
        }

        public String getUserType() {
            return UserType == null ? "" : UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Parcelled as an int followed by a string; it defines no toString, so FamBean.toString
         * shows it in the default Object form.
         */
        public static class GradeBeanX implements Parcelable, Serializable {

            private int ID;
            private String Name;
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name == null ? "" : Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.ID);
                dest.writeString(this.Name);
            }

            public GradeBeanX() {
            }

            protected GradeBeanX(Parcel in) {
                this.ID = in.readInt();
                this.Name = in.readString();
            }

            public static final Creator<GradeBeanX> CREATOR = new Creator<GradeBeanX>() {
                @Override
                public GradeBeanX createFromParcel(Parcel source) {
                    return new GradeBeanX(source);
                }

                @Override
                public GradeBeanX[] newArray(int size) {
                    return new GradeBeanX[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.UserID);
            dest.writeString(this.UserName);
            // The nested object is written inline, between UserName and SchSerID, with the same
            // flags.
            dest.writeParcelable(this.Grade, flags);
            dest.writeString(this.SchSerID);
            dest.writeString(this.UserType);
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        }

        public FamBean() {
        }

        /**
         * Reads in the order writeToParcel wrote: int, string, nested parcelable, string, string,
         * byte.
         */
        protected FamBean(Parcel in) {
            this.UserID = in.readInt();
            this.UserName = in.readString();
            // writeParcelable stores the class name of the nested object, and this class loader
            // lets the parcel find GradeBeanX when rebuilding it.
            this.Grade = in.readParcelable(GradeBeanX.class.getClassLoader());
            this.SchSerID = in.readString();
            this.UserType = in.readString();
            this.select = in.readByte() != 0;
        }

        public static final Creator<FamBean> CREATOR = new Creator<FamBean>() {
            @Override
            public FamBean createFromParcel(Parcel source) {
                return new FamBean(source);
            }

            @Override
            public FamBean[] newArray(int size) {
                return new FamBean[size];
            }
        };

        @Override
        public String toString() {
            return "FamBean{" +
                    "UserID=" + UserID +
                    ", UserName='" + UserName + '\'' +
                    ", Grade=" + Grade +
                    ", SchSerID='" + SchSerID + '\'' +
                    ", UserType='" + UserType + '\'' +
                    ", select=" + select +
                    '}';
        }
    }
}
