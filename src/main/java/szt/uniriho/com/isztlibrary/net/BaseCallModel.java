package szt.uniriho.com.isztlibrary.net;

/**
 * 通用json解析BaseCallModel数据类
 * @param <E>
 */
public class BaseCallModel<E> {
    public int status;  // 0:请求有错误 1:请求成功 2:登录超时
    public E data;  //json返回对象内容
    public String message; //提示信息
    public String token;
    public int code;
    public BaseCallModel() {
    }
}
