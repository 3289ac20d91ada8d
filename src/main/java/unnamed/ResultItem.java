/*
 * Plain mutable holder with three string fields and three int fields, each with a getter and a
 * setter and no checks. Unset strings read as null and unset ints as 0.
 */
package unnamed;

public class ResultItem
{
	private String name;
	private String code;
	private int type;
	private int status;
	private int count;
	private String message;
	public String getName(){return name;}
	public int getType(){return type;}
	public int getStatus(){return status;}
	public String getCode(){return code;}
	public String getMessage(){return message;}
	public int getCount(){return count;}
	public void setName(String newName){name=newName;}
	public void setType(int newType){type=newType;}
	public void setStatus(int newStatus){status=newStatus;}
	public void setCode(String newCode){code=newCode;}
	public void setMessage(String m){message=m;}
	public void setCount(int c){count=c;}
}
