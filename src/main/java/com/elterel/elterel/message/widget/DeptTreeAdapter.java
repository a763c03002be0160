/*
 * Renders a tree of department nodes as a flat ListView, where nodeLinkedList holds only the
 * visible rows in display order. Expanding a node splices its direct children in right after it.
 * Collapsing removes them, after first collapsing any expanded descendants. getView builds a leaf
 * or group row and indents it by level; for leaves, which must be Buddy instances, it loads a head
 * image through ImageLoader. The chat and phone buttons pass the row's node to the
 * NodeTreeListener given to setListener.
 */
package com.elterel.elterel.message.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.elterel.R;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.message.model.Buddy;
import com.elterel.elterel.utils.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class DeptTreeAdapter extends BaseAdapter
{
    private Context context;

    /**
     * This is the caller's list itself, edited in place whenever a node opens or closes.
     */
    private LinkedList<DeptTreeNode> nodeLinkedList;

    private LayoutInflater inflater;

    //缩进
    private int retract;

    /**
     * Read at click time, so it may be set after rows are drawn; while it is null, button taps do
     * nothing.
     */
    NodeTreeListener listener;

    /**
     * Takes over the ListView's item clicks so that a tap toggles that row. retract is 10 dp
     * converted to pixels and rounded: at density 2.0, (int)(20.0 + 0.5) = 20 px per level.
     */
    public DeptTreeAdapter(Context context, ListView listView, LinkedList<DeptTreeNode> nodeLinkedList)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodeLinkedList = nodeLinkedList;

        //设置nodeLinkedList项的点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //调用方法实现展开和收缩
                DeptTreeAdapter.this.expandOrCollapse(position);
            }
        });

        //缩进常量
        retract = (int) (context.getResources().getDisplayMetrics().density * 10.0f + 0.5f);
    }

    //实现树的展开或收缩
    private void expandOrCollapse(int position)
    {
        //当前node对象
        DeptTreeNode node = nodeLinkedList.get(position);

        /**
         * 如果node对象为null，或者node是叶子节点，就什么都不执行
         */
        if (node == null || node.isLeaf())
            return;

        boolean isExpand = node.isExpand();
        //如果已经展开
        if(isExpand)
        {
            //获得其子节点list
            List<DeptTreeNode> childList = node.get_childrenList();

            //遍历该list
            int nodeCount = childList.size();
            // Each pass removes the row just below the node, because collapse first clears an
            // expanded child's own rows beneath it, which leaves the child at position + 1. For
            // example, take a node at row 2 with an open child A holding two leaves, and a child
            // B: collapse(A, 3) removes row 4 twice, then A at row 3 goes, then B, which is now at
            // row 3.
            for (int i = 0; i < nodeCount; i++)
            {
                //以下也是递归实现展开的时候应该还原所有子节点的展开状态为
                //收缩，且收缩所有子节点的子节点，……，将子节点从nodeLinkedList中删除
                DeptTreeNode n = childList.get(i);
                if (n.isExpand())
                    collapse(n, position + 1); //递归删除
                nodeLinkedList.remove(position + 1);
            }
        }
        else
            //如果是未展开的，就展开
            //将该节点所有字节点加入nodeLinkedList
            nodeLinkedList.addAll(position + 1, node.get_childrenList());

        //闭关标记取反
        node.setIsExpand(!isExpand);
        //重绘
        notifyDataSetChanged();
    }

    //仅仅展开
    public void expand(int position)
    {
        //当前node对象
        DeptTreeNode node = nodeLinkedList.get(position);

        /**
         * 如果node对象为null，或者node是叶子节点，就什么都不执行
         */
        if (node == null || node.isLeaf())
            return;

        //已经是已展开的就什么也不作
        if (node.isExpand())
            return;

        //未展开的，展开
        //将该节点所有字节点加入nodeLinkedList
        nodeLinkedList.addAll(position + 1, node.get_childrenList());
        // The check for an already open node above is what keeps the children from being inserted
        // twice.
        node.setIsExpand(true);
        notifyDataSetChanged();
    }

    //仅仅收缩
    private void collapse(DeptTreeNode node, int position)
    {
        //收缩
        node.setIsExpand(false);
        //所有已显示的子节点
        List<DeptTreeNode>childList = node.get_childrenList();

        // position is the row of node itself; only rows below it are removed, depth first, and the
        // caller removes node's own row.
        int nodeCount = childList.size();

        for(int i = 0; i < nodeCount; i++){
            //递归
            DeptTreeNode n = childList.get(i);

            if(n.isExpand())
                collapse(n, position + 1);
            nodeLinkedList.remove(position + 1);
        }
    }

    @Override
    public int getCount()
    {
        return nodeLinkedList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return nodeLinkedList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are row positions, so they shift when nodes above the row are expanded or collapsed.
        return position;
    }

    static class ViewHolder
    {
        public RelativeLayout chatBtn;
        public RelativeLayout phoneBtn;
        public ImageView imageView;
        public TextView label;
        public boolean isLeaf;
        /**
         * Cache name of the head image most recently requested for this row.
         */
        public String pendingCacheName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DeptTreeNode node = nodeLinkedList.get(position);
        // A recycled view is reused only if it was built for the same leaf or group kind, tracked
        // by ViewHolder.isLeaf, because the two layouts use different icon ids.
        ViewHolder treeHolder = null;

        //当前Node对象再控制类中作为数据但不是图形的意思，相关的图形对象在这便是ViewHolder，二者配合，
        //ViewHolder中记录Node数据的点击展开或收缩，及其缩进距离更改其中视图的布局

        if(convertView != null)
            treeHolder = (ViewHolder)convertView.getTag();

        //如果当前项节点从未很画出来，或者
        //有绘画出来的，但是其叶子和非叶子状态Node和别的子节点不一致
        //则绘制根据node是否是叶子节点绘制新的view
        if(treeHolder == null || node.isLeaf() != treeHolder.isLeaf)
        {
            //没有被绘画出来的model
            treeHolder = new ViewHolder();

            //是叶子节点
            if(node.isLeaf())
            {
                convertView = inflater.inflate(R.layout.tree_buddy_item, null);
                //找到布局中的对应view，用treeHolder记录下
                treeHolder.imageView = (ImageView)convertView.findViewById(R.id.buddy_icon);
            }
            else
            {
                //非叶子节点
                //加载node为非节点时的项布局
                convertView = inflater.inflate(R.layout.tree_group_item, null);
                //找到布局中的对应view，用treeHolder记录下
                treeHolder.imageView = (ImageView)convertView.findViewById(R.id.id_treenode_icon);
            }

            //设置newTag记录控件
            treeHolder.label = (TextView)convertView.findViewById(R.id.id_treenode_label);
            treeHolder.isLeaf = node.isLeaf();

            // A layout without these buttons gives null here, and the null checks below then skip
            // binding them.
            treeHolder.chatBtn = (RelativeLayout) convertView.findViewById(R.id.chat_btn);
            treeHolder.phoneBtn = (RelativeLayout) convertView.findViewById(R.id.phone_btn);

            //将treeHolder记录到convertView中
            convertView.setTag(treeHolder);
        }

        //设置节点名称
        treeHolder.label.setText(node.get_label());

        //设置图标
        if(!node.isLeaf())
        {
            treeHolder.imageView.setVisibility(View.VISIBLE);
            treeHolder.imageView.setImageResource(node.get_icon());
        }

        // 绑定对话按钮事件，发起对话
        if (treeHolder.chatBtn != null)
        {
            // The click reads the node back from the tag, so it reports the node most recently
            // bound to this recycled row.
            treeHolder.chatBtn.setTag(node);
            treeHolder.chatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (listener == null)
                        return;

                    listener.onChat((DeptTreeNode) v.getTag());
                }
            });
        }

        // 绑定拨号事件，发起拨号
        if (treeHolder.phoneBtn != null)
        {
            treeHolder.phoneBtn.setTag(node);
            treeHolder.phoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (listener == null)
                        return;

                    listener.onPhone((DeptTreeNode) v.getTag());
                }
            });
        }

        //根据节点的级别来布局
        convertView.setPadding(node.get_level() * retract, 5,
                5, 5);

        // 组织用户头像，加载用户头像，如果为空，使用默认头像，否则异步加载网络头像
        if (node.isLeaf())
            loadHeadImg((Buddy) node, treeHolder);

        // The left padding set above is the level times retract; for example, level 3 at 20 px
        // gives 60 px.
        return convertView;
    }

    /**
     * The image view's tag holds the cache name of the bitmap being shown, and pendingCacheName
     * holds the one last asked for. A bind for the same picture keeps what is shown, and any other
     * picture queues a load.
     */
    private void loadHeadImg(final Buddy buddy, final ViewHolder treeHolder)
    {
        String profilePicture = buddy.getProfilePicture();

        if (TextUtils.isEmpty(profilePicture))
        {
            // Clearing both names makes any load still running for this row be ignored, and forces
            // a reload the next time the row shows a buddy with a picture.
            treeHolder.imageView.setImageResource(R.mipmap.user_def);
            treeHolder.imageView.setTag(null);
            treeHolder.pendingCacheName = null;
            return;
        }

        String oldCacheName = (String) treeHolder.imageView.getTag();
        final String cacheName = BschStorage.Inst.imageUrlCacheName(profilePicture);
        treeHolder.pendingCacheName = cacheName;

        // 本地缓存名称一样，说明已经加载过，直接使用
        if (cacheName.equals(oldCacheName))
            return;

        ImageLoader.ImageLoadTask task = new ImageLoader.ImageLoadTask(profilePicture, cacheName);
        task.setType(3);
        task.setScaleSize(200);
        task.setListener((errId, loadTask, bmp) -> {
            // Drops failed loads and loads for a buddy this row no longer shows. The tag is set
            // only on success, so a failed picture is retried on the next bind.
            if (errId != 0 || !cacheName.equals(treeHolder.pendingCacheName))
                return;

            treeHolder.imageView.setImageBitmap(bmp);
            treeHolder.imageView.setTag(cacheName);
        });
        ImageLoader.Inst.addTask(task);
    }

    public void setListener(NodeTreeListener listener)
    {
        this.listener = listener;
    }

    public interface NodeTreeListener
    {
        void onChat(DeptTreeNode treeNode);

        void onPhone(DeptTreeNode treeNode);
    }
}
