/*
 * Shows the detail screen for one record whose id arrives in the launching Intent. onCreate binds
 * the views through init and then calls GetLP, which issues a GET request with withAuthorization
 * set. The reply comes back through onCallBack, which posts it as a Message to handler, so all
 * parsing and view updates run in handleMessage. handleMessage reads the first object of the
 * returned JSON array, fills the text views, builds three adapter-backed lists from groups of
 * parallel JSON arrays, and sets the clickable image and its link. When "ly" holds image URLs, it
 * also configures Universal Image Loader and starts the carousel. The web field is shared between
 * the handler, which sets it, and the image's click listener, which reads it.
 */
package com.peldavik.yutongyuan.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.peldavik.yutongyuan.Adapter.Xq_Biao;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Bean.Biaozhong;
import com.peldavik.yutongyuan.Bean.KYanpai;
import com.peldavik.yutongyuan.Bean.People;
import com.peldavik.yutongyuan.Bean.YaoShi;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;
import com.peldavik.yutongyuan.View.BitmapCache;
import com.peldavik.yutongyuan.View.CycleView.Cycle;
import com.peldavik.yutongyuan.View.CycleView.CycleViewPager;
import com.peldavik.yutongyuan.View.CycleView.ImageCycleViewListener;
import com.peldavik.yutongyuan.View.CycleView.ViewFactory;
import com.peldavik.yutongyuan.View.ScrollView.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XqZhong extends BaseActivity implements ServiceCallBack{

	private CycleViewPager cycleViewPager;
	private MyScrollView scroll;
	
	private ListView list1,list2,list3;
	
	/**
	 * imgs holds the pager's views, including the two wrap-around copies, while cycles holds
	 * exactly one entry per image URL, so imgs ends up two longer than cycles.
	 */
	private List<ImageView> imgs = new ArrayList<>();
	private List<Cycle> cycles = new ArrayList<>();
	
	private Xq_Biao xq_biao1,xq_biao2,xq_biao3;

	private String id;
	private ImageLoader imageLoader;
	/**
	 * Being static, this queue is shared by every instance of this activity and is created only by
	 * the first init call that finds it null.
	 */
	private static RequestQueue queue;
	
	private TextView name,gujia,paijia,baozhengjin,time,cishu,faguan;
	
	private NetworkImageView img;
	
	/**
	 * These back list1, list2 and list3 respectively, and handleMessage only appends to them.
	 */
	private ArrayList<YaoShi> Yao = new ArrayList<YaoShi>();
	private ArrayList<KYanpai> ky = new ArrayList<KYanpai>();
	private ArrayList<People> people = new ArrayList<People>();
	
	private View top;
	private ImageView back;
	/**
	 * Stays empty until the response supplies the pz_yykyxq value, so taps on the image before
	 * then are ignored by the check in its listener.
	 */
	String web="";
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getIns().addActivity(this);
		setContentView(R.layout.xq_zhong);
		// init must run first because it reads id from the Intent, and GetLP builds the request
		// path from that id.
		init();
		GetLP();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseApplication.getIns().finishActivity();
			}
		});
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// WebActivity receives the link under the extra key "web" only once a non-empty
				// value has been stored.
				if(!web.equals("")){
					Intent intent = new Intent(XqZhong.this,WebActivity.class);
					intent.putExtra("web", web);
					startActivity(intent);
				}
			}
		});
	}
	private void GetLP() {
		PService pService = new PService();
		// The id is appended to the path as is; a missing extra makes id null, and string
		// concatenation then puts the text "null" into the path.
		pService.methodNameString = "api/Buyao/getPZById/"+id;
		pService.withAuthorization = true;
		// Tag 0 is the only value handleMessage parses; the same tag comes back through onCallBack
		// as msg.what.
		pService.tag = 0;
		pService.LinkGetService(this, this, this);
	}
	@Override
	public void onCallBack(String returnValue, int tag) {
		// The no-argument Handler is bound to the thread that created the activity, so relaying
		// the result through a Message keeps view updates off whatever thread delivers the
		// callback.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler.sendMessage(message);
	}
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String)msg.obj;
				Log.i("XqZhong", tag+"; "+returnValue);
				// A tag of -1 or the literal text "null" shows the timeout toast. A null
				// returnValue instead throws here and lands in the catch, which shows the network
				// toast.
				if (tag==-1||returnValue.equals("null")) {
					Toast.makeText(XqZhong.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
				}
				else {
					if (tag==0) {
						JSONArray jsonArray = new JSONArray(returnValue);
						// Only the first element is read; an empty array throws JSONException,
						// which ends parsing in the catch below.
						JSONObject jsonObject = (JSONObject)jsonArray.get(0);
						Biaozhong biaoxq = new Biaozhong();
						biaoxq.setId(jsonObject.getString("id"));
						biaoxq.setYyzt(jsonObject.getString("yyzt"));
						biaoxq.setStyle(jsonObject.getString("style"));
						biaoxq.setPaceindex(jsonObject.getString("paceindex"));
						biaoxq.setArea(jsonObject.getString("area"));
						biaoxq.setCoverpath(jsonObject.getString("coverpath"));
						biaoxq.setSubject(jsonObject.getString("subject"));
						name.setText(biaoxq.getSubject());
						biaoxq.setProvince(jsonObject.getString("province"));
						biaoxq.setCity(jsonObject.getString("city"));
						biaoxq.setMessage(jsonObject.getString("message"));
						biaoxq.setMark(jsonObject.getString("mark"));
						biaoxq.setQpj(jsonObject.getString("qpj"));
						paijia.setText(biaoxq.getQpj());
						biaoxq.setPgj(jsonObject.getString("pgj"));
						gujia.setText(biaoxq.getPgj());
						biaoxq.setPmsj(jsonObject.getString("pmsj"));
						time.setText(biaoxq.getPmsj());
						biaoxq.setSrc(jsonObject.getString("src"));
						biaoxq.setPrice(jsonObject.getString("price"));
						biaoxq.setList(jsonObject.getString("list"));
						biaoxq.setLy(jsonObject.getString("ly"));
						biaoxq.setKysj(jsonObject.getString("kysj"));
						
						biaoxq.setPz_bzj(jsonObject.getString("pz_bzj"));
						baozhengjin.setText(biaoxq.getPz_bzj());
						biaoxq.setPz_yssyqk(jsonObject.getString("pz_yssyqk"));
						cishu.setText(biaoxq.getPz_yssyqk());
						biaoxq.setPz_yssyqk_kysj(jsonObject.getString("pz_yssyqk_kysj"));
						biaoxq.setPz_yssyqk_lyr(jsonObject.getString("pz_yssyqk_lyr"));
						biaoxq.setPz_yssyqk_yt(jsonObject.getString("pz_yssyqk_yt"));
						biaoxq.setPz_yssyqk_sfgh(jsonObject.getString("pz_yssyqk_sfgh"));
						
						// These four arrays are read as parallel columns, with row count taken
						// from the kysj array. For example, 3 times and 3 entries in each other
						// array give 3 YaoShi rows; a shorter companion array throws at the
						// missing index and stops parsing there.
						JSONArray Pz_yssyqk_kysj = new JSONArray(biaoxq.getPz_yssyqk_kysj());
						JSONArray Pz_yssyqk_lyr = new JSONArray(biaoxq.getPz_yssyqk_lyr());
						JSONArray Pz_yssyqk_yt = new JSONArray(biaoxq.getPz_yssyqk_yt());
						JSONArray Pz_yssyqk_sfgh = new JSONArray(biaoxq.getPz_yssyqk_sfgh());
						for (int i = 0; i < Pz_yssyqk_kysj.length(); i++) {
							YaoShi yao=new YaoShi();
							yao.setTime(Pz_yssyqk_kysj.get(i).toString());
							yao.setPname(Pz_yssyqk_lyr.get(i).toString());
							yao.setYongtu(Pz_yssyqk_yt.get(i).toString());
							yao.setGuihuan(Pz_yssyqk_sfgh.get(i).toString());
							Yao.add(yao);
						}
						// The last argument is 1, 2 or 3 for the three lists, each with a
						// different row bean type.
						xq_biao1 = new Xq_Biao(XqZhong.this,XqZhong.this, Yao, 1);
						list1.setAdapter(xq_biao1);
						setListViewHeightBasedOnChildren(list1);
						
						biaoxq.setPz_kysj(jsonObject.getString("pz_kysj"));
						biaoxq.setPz_kyap(jsonObject.getString("pz_kyap"));
						
						// Same parallel scheme with two columns, where row count follows pz_kysj
						// and each row pairs a time with the matching pz_kyap entry.
						JSONArray Pz_kysj = new JSONArray(biaoxq.getPz_kysj());
						JSONArray Pz_kyap = new JSONArray(biaoxq.getPz_kyap());
						for (int i = 0; i < Pz_kysj.length(); i++) {
							KYanpai ky1 = new KYanpai();
							ky1.setTime(Pz_kysj.get(i).toString());
							ky1.setType(Pz_kyap.get(i).toString());
							ky.add(ky1);
						}
						xq_biao2 = new Xq_Biao(XqZhong.this, XqZhong.this, ky, 2);
						list2.setAdapter(xq_biao2);
						setListViewHeightBasedOnChildren(list2);
						
						
						biaoxq.setPz_dhzxly_sj(jsonObject.getString("pz_dhzxly_sj"));
						biaoxq.setPz_dhzxly_xm(jsonObject.getString("pz_dhzxly_xm"));
						biaoxq.setPz_dhzxly_sfz(jsonObject.getString("pz_dhzxly_sfz"));
						biaoxq.setPz_dhzxly_dh(jsonObject.getString("pz_dhzxly_dh"));
						biaoxq.setPz_dhzxly_lydz(jsonObject.getString("pz_dhzxly_lydz"));
						biaoxq.setSsfg(jsonObject.getString("ssfg"));
						faguan.setText(biaoxq.getSsfg());
						// Five parallel columns, with row count following pz_dhzxly_sj, and each
						// People row takes the same index from every array.
						JSONArray Pz_dhzxly_sj = new JSONArray(biaoxq.getPz_dhzxly_sj());
						JSONArray Pz_dhzxly_xm = new JSONArray(biaoxq.getPz_dhzxly_xm());
						JSONArray Pz_dhzxly_sfz = new JSONArray(biaoxq.getPz_dhzxly_sfz());
						JSONArray Pz_dhzxly_dh = new JSONArray(biaoxq.getPz_dhzxly_dh());
						JSONArray Pz_dhzxly_lydz = new JSONArray(biaoxq.getPz_dhzxly_lydz());
						for (int i = 0; i < Pz_dhzxly_sj.length(); i++) {
							People p = new People();
							p.setTime(Pz_dhzxly_sj.get(i).toString());
							p.setName(Pz_dhzxly_xm.get(i).toString());
							p.setId(Pz_dhzxly_sfz.get(i).toString());
							p.setIphone(Pz_dhzxly_dh.get(i).toString());
							p.setUrl(Pz_dhzxly_lydz.get(i).toString());
							people.add(p);
						}
						xq_biao3 = new Xq_Biao(XqZhong.this, XqZhong.this, people, 3);
						list3.setAdapter(xq_biao3);
						setListViewHeightBasedOnChildren(list3);
						
						
						biaoxq.setPmzt(jsonObject.getString("pmzt"));
						biaoxq.setPz_yykyxq(jsonObject.getString("pz_yykyxq"));
						// One string serves as both the image URL and the link opened on tap, and
						// web is assigned before the image load is requested.
						web = biaoxq.getPz_yykyxq();
						img.setImageUrl(biaoxq.getPz_yykyxq(), imageLoader);
						
						// The server sends the text "null" (or an empty array) when there are no
						// images.
						if (!biaoxq.getLy().equals("null")) {
							JSONArray imgurl = new JSONArray(biaoxq.getLy());
							for (int i = 0; i < imgurl.length(); i++) {
								Cycle info = new Cycle();
								info.setImg(imgurl.get(i).toString());
								cycles.add(info);
							}
							
							// The global Universal Image Loader singleton is configured before
							// initialize builds the carousel views. This branch runs only when
							// "ly" is not "null", so a response without images skips both calls.
							configImageLoader();
							initialize();
						}
						
					}
				}
			} catch (Exception e) {
				// Any exception during parsing ends here, whether malformed JSON, a missing key or
				// a short array. Views and lists filled before the failure keep what they were
				// given.
				Toast.makeText(XqZhong.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	
	private void init() {
		top = findViewById(R.id.xq_zhong_top);
		ViewGroup.LayoutParams tops_params = top.getLayoutParams();//获取控件当前的布局
		tops_params.height = getStatusBarHeight();//设置当前控件布局的高度 
		top.setLayoutParams(tops_params);
		
		back = (ImageView) this.findViewById(R.id.xq_zhong_back);
		cycleViewPager = (CycleViewPager)getFragmentManager().findFragmentById(R.id.xq_zhong_ViewPager);
		list1 = (ListView) findViewById(R.id.xq_zhong_list1);
		list2 = (ListView) findViewById(R.id.xq_zhong_list2);
		list3 = (ListView) findViewById(R.id.xq_zhong_list3);
		scroll = (MyScrollView) findViewById(R.id.xq_zhong_scroll);
		scroll.smoothScrollTo(0, 20);
		scroll.setFocusable(true);
		// The id stays null if the Intent carries no "id" extra.
		id = getIntent().getStringExtra("id");
		// one queue for every opening of this screen
		if (queue == null)
			queue = Volley.newRequestQueue(this);
		// Each instance gets its own ImageLoader and a new BitmapCache, while all instances share
		// the static queue.
		imageLoader = new ImageLoader(queue, new BitmapCache());
		
		name = (TextView) findViewById(R.id.xq_zhong_name);
		gujia = (TextView) findViewById(R.id.xq_zhong_gujia);
		paijia = (TextView) findViewById(R.id.xq_zhong_paijia);
		baozhengjin = (TextView) findViewById(R.id.xq_zhong_baozheng);
		
		time = (TextView) findViewById(R.id.xq_zhong_maitime);
		
		cishu = (TextView) findViewById(R.id.xq_zhong_shuyongcishu);
		
		img = (NetworkImageView) findViewById(R.id.xq_zhong_tu);
		
		faguan = (TextView) findViewById(R.id.xq_zhong_faguan);
	}
	@SuppressLint("NewApi") 
	private void initialize() {
		// Wrap-around padding puts a copy of the last image in front and a copy of the first at
		// the end. For example, A, B, C becomes C, A, B, C, A, which is 5 views for 3 images. As a
		// result, pager positions run one ahead of indexes in cycles. With no images there is no
		// carousel.
		if (cycles.isEmpty()) {
			return;
		}
		imgs.add(ViewFactory.getImageView(this,cycles.get(cycles.size() - 1).getImg()));
		for (int i = 0; i < cycles.size(); i++) {
			imgs.add(ViewFactory.getImageView(this,cycles.get(i).getImg()));
		}
		imgs.add(ViewFactory.getImageView(this,cycles.get(0).getImg()));
		
		// With a single image, paging, cycling and auto-advance are all turned off, though imgs
		// still holds three views (A, A, A). Two or more images enable all three, with
		// setTime(3000) as the auto-advance setting.
		if (cycles.size() < 2) {
			cycleViewPager.setScrollable(false);
			cycleViewPager.setCycle(false);
			cycleViewPager.setWheel(false);
		}else {
			cycleViewPager.setScrollable(true);
			cycleViewPager.setCycle(true);
			cycleViewPager.setWheel(true);
			cycleViewPager.setTime(3000);
		}
		
		// The pager receives both the padded view list and the unpadded cycles, so it must map
		// positions between them using the one-slot offset.
		cycleViewPager.setData(imgs, cycles, mAdCycleViewListener);
		cycleViewPager.setIndicatorCenter();
	}
	
	/**
	 * onImageClick has an empty body, so tapping a carousel image does nothing.
	 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
		
		@Override
		public void onImageClick(Cycle info, int position, View imageView) {
		}
	};
	/**
	 * Display options show icon_stub while loading, icon_empty for an empty URI and hos on
	 * failure, caching in memory and on disk. The configuration names disk files by MD5 of the
	 * URL, keeps one size per image in memory, and processes tasks LIFO so the newest request
	 * loads first.
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.icon_stub).showImageForEmptyUri(R.mipmap.icon_empty)
				.showImageOnFail(R.mipmap.hos).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}
}
