/*
 * Bundles a question evaluation result (toast, share and share_friend payloads, a card and an
 * active_switch flag) and passes the whole tree between Android components as nested Parcelables.
 * Each class writes its fields in one sequence and reads them back in that same sequence through
 * its protected Parcel constructor. Each class also exposes a CREATOR that the framework and the
 * parent's readParcelable calls use to rebuild it. Children go through writeParcelable, so the
 * parent parcel holds each child's class name followed by that child's own fields.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.CardBean;

public class QuestionEvaluateResultBean implements Parcelable {


  public ToastBean toast;
  public ShareBean share;
  public boolean active_switch;

  /**
   * card is the CardBean from cn.sylatec.aspirin.bean, not the nested CardBean in
   * UserPurchaseListBean. It must be Parcelable for writeToParcel to compile.
   */
  public CardBean card;
  public ShareFriendBean share_friend;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.toast, flags);
    dest.writeParcelable(this.share, flags);
    // The flag travels as one byte: true writes 1 and false writes 0. The reader turns any nonzero
    // byte back into true.
    dest.writeByte(this.active_switch ? (byte) 1 : (byte) 0);
    dest.writeParcelable(this.card, flags);
    dest.writeParcelable(this.share_friend, flags);
  }

  public QuestionEvaluateResultBean() {
  }

  protected QuestionEvaluateResultBean(Parcel in) {
    // Each child is read with its own class loader, so Parcel can locate that class and its
    // CREATOR. A null child written by writeParcelable comes back as null.
    this.toast = in.readParcelable(ToastBean.class.getClassLoader());
    this.share = in.readParcelable(ShareBean.class.getClassLoader());
    this.active_switch = in.readByte() != 0;
    this.card = in.readParcelable(CardBean.class.getClassLoader());
    this.share_friend = in.readParcelable(ShareFriendBean.class.getClassLoader());
  }

  public static final Creator<QuestionEvaluateResultBean> CREATOR = new Creator<QuestionEvaluateResultBean>() {
    @Override
    public QuestionEvaluateResultBean createFromParcel(Parcel source) {
      return new QuestionEvaluateResultBean(source);
    }

    @Override
    public QuestionEvaluateResultBean[] newArray(int size) {
      return new QuestionEvaluateResultBean[size];
    }
  };

  public static class ToastBean implements Parcelable {

    public int price;
    public TipsBean tips;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.price);
      dest.writeParcelable(this.tips, flags);
    }

    public ToastBean() {
    }

    protected ToastBean(Parcel in) {
      this.price = in.readInt();
      this.tips = in.readParcelable(TipsBean.class.getClassLoader());
    }

    public static final Creator<ToastBean> CREATOR = new Creator<ToastBean>() {
      @Override
      public ToastBean createFromParcel(Parcel source) {
        return new ToastBean(source);
      }

      @Override
      public ToastBean[] newArray(int size) {
        return new ToastBean[size];
      }
    };

    /**
     * Title, sub_title and em text for the toast. The parcel sequence is title, em, sub_title, not
     * the declaration order.
     */
    public static class TipsBean implements Parcelable {

      public String title;
      public String sub_title;
      public String em;

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.em);
        dest.writeString(this.sub_title);
      }

      public TipsBean() {
      }

      protected TipsBean(Parcel in) {
        this.title = in.readString();
        this.em = in.readString();
        this.sub_title = in.readString();
      }

      public static final Creator<TipsBean> CREATOR = new Creator<TipsBean>() {
        @Override
        public TipsBean createFromParcel(Parcel source) {
          return new TipsBean(source);
        }

        @Override
        public TipsBean[] newArray(int size) {
          return new TipsBean[size];
        }
      };
    }
  }

  public static class ShareBean implements Parcelable {

    public int price;
    public TipsBeanX tips;
    public String letter;
    public String avatar;
    public String qr_picture;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.price);
      dest.writeString(this.letter);
      dest.writeString(this.avatar);
      dest.writeString(this.qr_picture);
      dest.writeParcelable(this.tips, flags);
    }

    public ShareBean() {
    }

    protected ShareBean(Parcel in) {
      this.price = in.readInt();
      this.letter = in.readString();
      this.avatar = in.readString();
      this.qr_picture = in.readString();
      this.tips = in.readParcelable(TipsBeanX.class.getClassLoader());
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
      @Override
      public ShareBean createFromParcel(Parcel source) {
        return new ShareBean(source);
      }

      @Override
      public ShareBean[] newArray(int size) {
        return new ShareBean[size];
      }
    };

    /**
     * Same three strings as TipsBean, but a separate type with its own parcel sequence: em, title,
     * sub_title.
     */
    public static class TipsBeanX implements Parcelable {

      public String title;
      public String sub_title;
      public String em;

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.em);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
      }

      public TipsBeanX() {
      }

      protected TipsBeanX(Parcel in) {
        this.em = in.readString();
        this.title = in.readString();
        this.sub_title = in.readString();
      }

      public static final Creator<TipsBeanX> CREATOR = new Creator<TipsBeanX>() {
        @Override
        public TipsBeanX createFromParcel(Parcel source) {
          return new TipsBeanX(source);
        }

        @Override
        public TipsBeanX[] newArray(int size) {
          return new TipsBeanX[size];
        }
      };
    }

  }

  /**
   * Share-to-friend payload: title, picture and mini_app_path, parcelled in that sequence.
   */
  public static class ShareFriendBean implements Parcelable {

    public String title;
    public String picture;
    public String mini_app_path;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.title);
      dest.writeString(this.picture);
      dest.writeString(this.mini_app_path);
    }

    public ShareFriendBean() {
    }

    protected ShareFriendBean(Parcel in) {
      this.title = in.readString();
      this.picture = in.readString();
      this.mini_app_path = in.readString();
    }

    public static final Creator<ShareFriendBean> CREATOR = new Creator<ShareFriendBean>() {
      @Override
      public ShareFriendBean createFromParcel(Parcel source) {
        return new ShareFriendBean(source);
      }

      @Override
      public ShareFriendBean[] newArray(int size) {
        return new ShareFriendBean[size];
      }
    };
  }
}
