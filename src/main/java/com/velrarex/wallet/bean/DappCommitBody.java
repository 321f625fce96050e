/*
 * Collects a DApp submission in three parts: the applicant's contact details, the DApp's texts,
 * addresses and images, and the team's links. Each part is filled field by field through setters.
 * The zh and en fields carry the same item in two languages. getDapp and the two image getters let
 * a caller read the DApp part back, for instance to swap the image values in place. The user and
 * group parts can only be written.
 */
package com.velrarex.wallet.bean;

/**
 * A DApp submission: the applicant, the DApp and the team's links.
 */
public class DappCommitBody {
    /**
     * Each of the three parts stays null until its setter is called.
     */
    private UserBean user;
    private DappBean dapp;
    private GroupBean group;

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the same object that setDapp stored, so a change made to it, such as a new image_zh,
     * shows up in this body.
     */
    public DappBean getDapp() {
        return dapp;
    }

    public void setDapp(DappBean dapp) {
        this.dapp = dapp;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    /**
     * Offers setters only, so the applicant's name, email and phone cannot be read back through
     * this class.
     */
    public static class UserBean {
        private String name;
        private String email;
        private String phone;

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class DappBean {
        private String name_zh;
        private String name_en;
        /**
         * link_address and contract_address are plain strings, and nothing here checks their
         * format.
         */
        private String link_address;
        private String contract_address;
        private String introduction_zh;
        private String introduction_en;
        private String slogan_zh;
        private String slogan_en;
        /** A local file path until the upload replaces it with the URL. */
        private String image_zh;
        /**
         * Pairs with image_zh for the English listing. getImage_en and setImage_en allow the same
         * read-and-replace step.
         */
        private String image_en;

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setLink_address(String link_address) {
            this.link_address = link_address;
        }

        public void setContract_address(String contract_address) {
            this.contract_address = contract_address;
        }

        public void setIntroduction_zh(String introduction_zh) {
            this.introduction_zh = introduction_zh;
        }

        public void setIntroduction_en(String introduction_en) {
            this.introduction_en = introduction_en;
        }

        public void setSlogan_zh(String slogan_zh) {
            this.slogan_zh = slogan_zh;
        }

        public void setSlogan_en(String slogan_en) {
            this.slogan_en = slogan_en;
        }

        public String getImage_zh() {
            return image_zh;
        }

        public void setImage_zh(String image_zh) {
            this.image_zh = image_zh;
        }

        public String getImage_en() {
            return image_en;
        }

        public void setImage_en(String image_en) {
            this.image_en = image_en;
        }
    }

    /**
     * Holds the team's links as free-text strings. Any link left unset stays null.
     */
    public static class GroupBean {
        private String cooper_wallet;
        private String facebook;
        private String github;
        private String telegram;
        private String tron;
        private String twitter;
        private String web_chat;

        public void setCooper_wallet(String cooper_wallet) {
            this.cooper_wallet = cooper_wallet;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        public void setGithub(String github) {
            this.github = github;
        }

        public void setTelegram(String telegram) {
            this.telegram = telegram;
        }

        public void setTron(String tron) {
            this.tron = tron;
        }

        public void setTwitter(String twitter) {
            this.twitter = twitter;
        }

        public void setWeb_chat(String web_chat) {
            this.web_chat = web_chat;
        }
    }
}
