/*
 * Holds a notice's read statistics as a tree: totals at the top, then either grades holding
 * classes holding users (gra), or classes holding users directly (cla). The two branches repeat
 * the same class and user shapes as separate nested types, ClaBean and UserBean under a grade, and
 * ClaBeanX and UserBeanX at the top. Code walking the tree must therefore handle both pairs of
 * types. Unlike most beans in this package, no getter here replaces null, so every string and list
 * may come back null and callers need their own checks.
 */
package com.elterel.modules.model.bean;

import java.util.List;

/**
 * Read statistics of a notice (getInformReadDetails): the read and unread counts, the percentage
 * text, and the users per grade and class (gra), or per class when the school has no grades (cla).
 */
public class InfoReadStaBean {

    private int readNum;
    private int unReadNum;
    /**
     * Kept as the server's text and never computed from the two counts in this class; a caller
     * wanting a number must parse it or derive it, e.g. 30 read and 10 unread give 30 / (30 + 10)
     * = 75%.
     */
    private String percentage;
    /**
     * Null if no grades were sent; the getter returns the field as stored and does not substitute
     * an empty list.
     */
    private List<GraBean> gra;
    /**
     * Holds ClaBeanX rather than GraBean.ClaBean, so a list from this branch cannot be passed
     * where a grade's class list is expected.
     */
    private List<ClaBeanX> cla;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public List<GraBean> getGra() {
        return gra;
    }

    public void setGra(List<GraBean> gra) {
        this.gra = gra;
    }

    public List<ClaBeanX> getCla() {
        return cla;
    }

    public void setCla(List<ClaBeanX> cla) {
        this.cla = cla;
    }

    /**
     * A grade: num counted of total, and its classes.
     */
    public static class GraBean {

        private String id;
        private String name;
        /**
         * The grade's own figures as sent; nothing here sums them from its classes, so classes at
         * 12 of 20 and 8 of 15 only show as 20 of 35 if the server says so.
         */
        private int num;
        private int total;
        /**
         * Typed as the nested GraBean.ClaBean, which is distinct from the top-level ClaBeanX even
         * though their fields match.
         */
        private List<ClaBean> cla;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ClaBean> getCla() {
            return cla;
        }

        public void setCla(List<ClaBean> cla) {
            this.cla = cla;
        }

        /**
         * A class of the grade: num counted of total, and its users.
         */
        public static class ClaBean {

            private String classId;
            private String className;
            private int num;
            private int total;
            /**
             * Users of this class as UserBean, returned as stored, so this may be null.
             */
            private List<UserBean> user;

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<UserBean> getUser() {
                return user;
            }

            public void setUser(List<UserBean> user) {
                this.user = user;
            }

            /**
             * A user of the class, with the sign time, relation, family name and signature of a
             * signed notice.
             */
            public static class UserBean {

                private String userid;
                private String name;
                /**
                 * Kept as the server's text; no date parsing happens in this class.
                 */
                private String createTime;
                private String relation;
                private String famName;
                /**
                 * The getter returns null, not "", when no signature address was sent.
                 */
                private String signUrl;

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getRelation() {
                    return relation;
                }

                public void setRelation(String relation) {
                    this.relation = relation;
                }

                public String getFamName() {
                    return famName;
                }

                public void setFamName(String famName) {
                    this.famName = famName;
                }

                public String getSignUrl() {
                    return signUrl;
                }

                public void setSignUrl(String signUrl) {
                    this.signUrl = signUrl;
                }
            }
        }
    }

    /**
     * A class when the school has no grades: num counted of total, and its users.
     */
    public static class ClaBeanX {

        /**
         * Has the same fields as GraBean.ClaBean; a field added or renamed in one must be changed
         * in the other, or the two branches will carry different data.
         */
        private String classId;
        private String className;
        private int num;
        /**
         * With num 25 and total 30, the remaining 30 - 25 = 5 users are the ones not counted;
         * nothing here checks that num stays within total.
         */
        private int total;
        /**
         * Holds UserBeanX, a separate copy of UserBean's shape, so the two user types are not
         * interchangeable in code.
         */
        private List<UserBeanX> user;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<UserBeanX> getUser() {
            return user;
        }

        public void setUser(List<UserBeanX> user) {
            this.user = user;
        }

        /**
         * A user of the class, with the sign time, relation, family name and signature of a signed
         * notice.
         */
        public static class UserBeanX {

            /**
             * These fields mirror GraBean.ClaBean.UserBean one for one, so user JSON maps onto the
             * same names under either branch.
             */
            private String userid;
            private String name;
            private String createTime;
            private String relation;
            private String famName;
            private String signUrl;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public String getFamName() {
                return famName;
            }

            public void setFamName(String famName) {
                this.famName = famName;
            }

            public String getSignUrl() {
                return signUrl;
            }

            public void setSignUrl(String signUrl) {
                this.signUrl = signUrl;
            }
        }
    }
}
