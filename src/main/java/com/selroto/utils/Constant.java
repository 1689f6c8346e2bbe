/*
 * Holds string constants of two kinds: full endpoint URLs on one backend host, and short key
 * strings such as "mobile" or "wallet_amount". Every URL starts with the BaseUrl1 prefix but is
 * written out in full rather than built from it, so moving to another host means editing each URL
 * line. Each field is a static final String set from a literal, so Java inlines its value into any
 * class that reads it, and a changed value takes effect only once those classes are recompiled.
 */
package com.selroto.utils;

public class Constant {

    /**
     * BaseUrl1 ends with a slash, so a path appended to it needs no leading slash; for example,
     * BaseUrl1 + "markets" gives the same string as Markets.
     */
    public static final String BaseUrl1 = "https://backend.example/admin/api/v1/";
    public static final String Register = "https://backend.example/admin/api/v1/register";
    public static final String LogIn = "https://backend.example/admin/api/v1/login";
    public static final String CheckAlredyLogIn = "https://backend.example/admin/api/v1/check-player-id";
    /**
     * Key values are mostly lower snake_case, but PlayerID keeps its capitals, so the key must be
     * matched exactly, letter case included.
     */
    public static final String Mobile = "mobile";
    public static final String Name = "name";
    public static final String Email = "email";
    public static final String Password = "password";
    public static final String PlayerID = "PlayerID";
    public static final String UserName = "username";
    /**
     * Path segments mix PascalCase (Otp, ForgetPassword) and kebab-case (resent-otp,
     * reset-password), and each is sent exactly as written, so its spelling and case must be kept
     * as they are.
     */
    public static final String Otp = "https://backend.example/admin/api/v1/Otp";
    public static final String ForgetPassword = "https://backend.example/admin/api/v1/ForgetPassword";
    public static final String ForgetUserName = "https://backend.example/admin/api/v1/ForgetUserName";
    public static final String RESEND_OTP = "https://backend.example/admin/api/v1/resent-otp";
    public static final String ResetPassword = "https://backend.example/admin/api/v1/reset-password";

    public static final String StatusManage="https://backend.example/admin/api/v1/status-manage";

    public static final String walletAmount = "wallet_amount";
    public static final String user_id = "user_id";
    /**
     * MarketId maps to the generic key "id", and MarketName below shares the value "name" with
     * Name, so those two constants are interchangeable wherever a string key is compared.
     */
    public static final String MarketId = "id";
    public static final String Points = "points";
    public static final String Panna = "panna";
    public static final String SelectDate = "selectdate";

    public static final String MarketName = "name";

    public static final String GAMETYPE = "gametype";
    public static final String SelectType = "selecttype";

    public static final String OpenTime = "open_at";
    public static final String CloseTime = "close_at";

    public static final String BidResult = "bid_result";

    public static final String Markets = "https://backend.example/admin/api/v1/markets";

    public static final String GameType = "https://backend.example/admin/api/v1/game-types";

    public static final String MarketStatus = "https://backend.example/admin/api/v1/MarketStatus";

    /**
     * Several constant names differ from their paths: myTransaction points to online-transaction,
     * AddFundHistory to FundHistory, WithdrawlHistory to WithdrawlReport and AddAccountDetail to
     * AddAccountNumber, so go by the string, not the name.
     */
    public static final String myTransaction = "https://backend.example/admin/api/v1/online-transaction";
    public static final String TransactionData = "https://backend.example/admin/api/v1/transaction-data";

    public static final String BidHistory = "https://backend.example/admin/api/v1/BidHistory";

    public static final String WiningHistory = "https://backend.example/admin/api/v1/WiningHistory";
    public static final String WithdrawlHistory = "https://backend.example/admin/api/v1/WithdrawlReport";

    public static final String ApprovedWithdrawlReport = "https://backend.example/admin/api/v1/ApprovedWithdrawlReport";
    public static final String ApprovedFundHistory = "https://backend.example/admin/api/v1/ApprovedFundHistory";
    public static final String NotificationHistory = "https://backend.example/admin/api/v1/NotificationHistory";

    public static final String HowToPlayLink = "https://backend.example/admin/api/v1/HowToPlayLink";

    public static final String AddBidRecord = "https://backend.example/admin/api/v1/AddBidRecord";
    public static final String AddFundHistory = "https://backend.example/admin/api/v1/FundHistory";
    public static final String AddWithdrawl = "https://backend.example/admin/api/v1/AddWithdrawl";
    public static final String AddWallet = "https://backend.example/admin/api/v1/AddWallet";
    public static final String AddAccountDetail = "https://backend.example/admin/api/v1/AddAccountNumber";
    public static final String AuthKey = "AuthKey";
    public static final String GetMobileNumber = "https://backend.example/admin/api/v1/GetMobileNumber";
    public static final String Gamerates = "https://backend.example/admin/api/v1/Gamerates";
    public static final String GETDATE = "https://backend.example/admin/api/v1/getDates";

    public static final String ifscCode = "ifsc_code";
    public static final String acHolderName = "ac_holder_name";
    public static final String accountNo = "account_num";
    public static final String bankName = "bank_name";
    public static final String address = "address";
    public static final String city = "city";
    public static final String pinCode = "pin_code";
    public static final String phonePayNo = "phone_pay";
    public static final String googlePayNo = "google_pay";
    public static final String paytmNo = "paytm_no";

    public static final String AdminMobile = "admin_mobile";

    /**
     * Code must refer to this field as isLognin, while the string it carries is "isLogin".
     */
    public static final String isLognin = "isLogin";

    public static final String AfterLogOutName = "after_logout_name";

    public static final String getUpdatedWalletAmount = "https://backend.example/admin/api/v1/getUpdatedWalletAmount";


    public static final String GET_UPI = "https://backend.example/admin/api/v1/get-upi";
}
