package com.taldevo.webphone.file_browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderFactory
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.file_browser.view.FileImageLoader
import com.taldevo.webphone.file_browser.view.FileThumbnailBinder
import com.taldevo.webphone.utils.file.FileAction
import com.taldevo.webphone.utils.file.FileActionDialog
import model.FileItem

/**
 * Lists the folder given as EXTRA_ROOT_DIR_PATH and the folders under it; a tapped file offers
 * open, copy and delete. Back leaves a sub-folder, then the screen.
 */
class FileBrowserActivity : AppCompatActivity(), FileBrowserView {
    companion object {
        const val EXTRA_ROOT_DIR_PATH = "file_browser.EXTRA_ROOT_DIR_PATH"
    }

    private lateinit var controller: FileBrowserActions
    private lateinit var adapter: FileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_browser)
        adapter = FileAdapter(FileThumbnailBinder(this, ImageLoaderFactory.create(this)))
        findViewById<RecyclerView>(R.id.fileList).apply {
            layoutManager = LinearLayoutManager(this@FileBrowserActivity)
            adapter = this@FileBrowserActivity.adapter
        }
        val root = intent.getStringExtra(EXTRA_ROOT_DIR_PATH) ?: filesDir.absolutePath
        controller = FileBrowserController(FileAction(this), root)
        controller.attachView(this)
        controller.start()
    }

    override fun onDestroy() {
        controller.detachView()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        controller.goBack()
    }

    override fun showFiles(directoryName: String, files: List<FileItem>) {
        findViewById<TextView>(R.id.fileBrowserTitle).text = directoryName
        adapter.setItems(files)
    }

    override fun showFileActions() {
        FileActionDialog().showFileActionDialog(this, share = false, retry = false,
            onFileAction = object : FileActionDialog.FileActionListener {
                override fun onOpen() = controller.openSelected()
                override fun onCopy() = controller.copySelected()
                override fun onShare() {}
                override fun onRetry() {}
                override fun onRemove() = controller.deleteSelected()
            })
    }

    override fun close() {
        finish()
    }

    private inner class FileAdapter(private val imageLoader: FileImageLoader) : RecyclerView.Adapter<FileHolder>() {
        private var items: List<FileItem> = emptyList()

        fun setItems(files: List<FileItem>) {
            items = files
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false))

        override fun onBindViewHolder(holder: FileHolder, position: Int) {
            val item = items[position]
            holder.name.text = item.name
            holder.data.text = item.data
            imageLoader.loadImage(item.path, holder.icon)
            holder.itemView.setOnClickListener { controller.openItem(holder.adapterPosition) }
        }
    }

    private class FileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.fileIcon)
        val name: TextView = view.findViewById(R.id.fileName)
        val data: TextView = view.findViewById(R.id.fileData)
    }
}
